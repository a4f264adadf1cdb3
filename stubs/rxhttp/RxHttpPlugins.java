// Stand-in for RxHttp's rxhttp.RxHttpPlugins, not served on Maven Central: the reply cache settings, and the
// cache itself (one file per request under the cache dir, the oldest dropped past maxSize).
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static List<String> excludeCacheKeys = Collections.emptyList();

    private RxHttpPlugins() {
    }

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Parameters with these names are left out of the cache key (e.g. a time stamp). */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    /** The cache key of a request: method, URL and its parameters except the excluded ones. */
    public static String cacheKey(Request request, Map<String, ?> params) {
        Map<String, Object> kept = new TreeMap<>(params);
        kept.keySet().removeAll(excludeCacheKeys);
        return request.method() + " " + request.url() + " " + kept;
    }

    /** The cached reply for this key, or null when there is none or the mode reads no cache. */
    public static String readCache(String key) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return null;
        try (BufferedSource source = Okio.buffer(Okio.source(file(key)))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeCache(String key, String reply) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return;
        cacheDir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file(key)))) {
            sink.writeUtf8(reply);
        } catch (IOException e) {
            return; // a reply that cannot be cached is still delivered
        }
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long size = 0;
        for (File file : files) {
            size += file.length();
            if (size > cacheMaxSize) file.delete();
        }
    }

    private static File file(String key) {
        return new File(cacheDir, ByteString.encodeUtf8(key).md5().hex());
    }
}
