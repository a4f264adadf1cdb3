// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp), not served on Maven Central: builds a request,
// sends it with the OkHttpClient given to init() and parses the JSON reply with Gson into an RxJava Observable.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public abstract class RxHttp {
    private static final Gson GSON = new Gson();
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    private static String baseUrl;

    private final String url;
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request and its reply when debug is true; segmentPrint (split long logs) is not used. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    /** Relative request URLs resolve against this one; absolute ones go as they are. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(format(url, formatArgs));
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(format(url, formatArgs));
    }

    private static String format(String url, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs);
    }

    /** The request body, or null for a request without one. */
    protected abstract RequestBody body();

    /**
     * Sends the request on Schedulers.io() and emits the reply parsed into the given class; HTTP errors go to onError.
     * Disposing cancels the call.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            try {
                emitter.onNext(GSON.fromJson(execute(emitter), type));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e); // dropped once disposed
            }
        }).subscribeOn(Schedulers.io());
    }

    private String execute(ObservableEmitter<?> emitter) throws IOException {
        HttpUrl full = baseUrl == null ? HttpUrl.parse(url) : HttpUrl.get(baseUrl).resolve(url);
        if (full == null) throw new IllegalArgumentException("Bad URL: " + url);
        RequestBody body = body();
        Request request = new Request.Builder().url(full).method(body == null ? "GET" : "POST", body).build();
        String cacheKey = RxHttpPlugins.cacheKey(request, params);
        Call call = client.newCall(request);
        emitter.setCancellable(call::cancel);
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            String cached = emitter.isDisposed() ? null : RxHttpPlugins.readCache(cacheKey);
            if (cached == null) throw e;
            return cached;
        }
        try (response) {
            String reply = response.body().string();
            if (debug) Log.d("RxHttp", request.method() + " " + full + " " + params + " -> " + response.code());
            if (debug) Log.d("RxHttp", reply);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + full);
            RxHttpPlugins.writeCache(cacheKey, reply);
            return reply;
        }
    }
}
