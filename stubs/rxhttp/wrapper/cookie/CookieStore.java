// Stand-in for RxHttp's rxhttp.wrapper.cookie.CookieStore, not served on Maven Central: an OkHttp CookieJar that keeps
// cookies in memory and the persistent ones in a file under the given directory.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class CookieStore implements CookieJar {
    private final File dir;
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File dir) {
        this.dir = dir;
        // One line per cookie: the URL it belongs to, a tab, the cookie as a Set-Cookie header
        try (BufferedSource source = Okio.buffer(Okio.source(new File(dir, "cookies")))) {
            for (String line; (line = source.readUtf8Line()) != null; ) {
                int tab = line.indexOf('\t');
                HttpUrl url = HttpUrl.parse(line.substring(0, tab));
                Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (cookie != null) cookies.add(cookie);
            }
        } catch (IOException | RuntimeException e) {
            cookies.clear(); // no cookies kept yet, or an unreadable file: start empty
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            cookies.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()));
            cookies.add(cookie);
        }
        cookies.removeIf(cookie -> cookie.expiresAt() < System.currentTimeMillis());
        dir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(new File(dir, "cookies")))) {
            for (Cookie cookie : cookies) {
                if (!cookie.persistent()) continue;
                String cookieUrl = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
                sink.writeUtf8(cookieUrl + "\t" + cookie + "\n");
            }
        } catch (IOException e) {
            // the cookies are still kept in memory for this run
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        cookies.removeIf(cookie -> cookie.expiresAt() < System.currentTimeMillis());
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.matches(url)) matching.add(cookie);
        }
        return matching;
    }
}
