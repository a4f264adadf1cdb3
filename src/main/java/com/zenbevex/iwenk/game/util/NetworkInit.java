package com.zenbevex.iwenk.game.util;

import android.app.Application;

import com.zenbevex.iwenk.game.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.param.RxHttp;

import okhttp3.OkHttpClient;

public class NetworkInit {
    // Base URLs of the WeChat sign-in and WeChat Pay services, set by init from the string resources.
    public static String wechatApiBase;
    public static String wechatPayBase;

    public static void init(Application app) {
        // Cookies persist under the external cache dir, which may be null when external storage is
        // unavailable.
        File cacheFile = new File(app.getExternalCacheDir(), "RxHttpCookie");
        // 10-second connect, read and write timeouts apply to every request made through this
        // client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new rxhttp.wrapper.cookie.CookieStore(cacheFile)) //设置一个Cookie存取器，内部持久化到本地
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);
        // Relative request paths resolve against the backend set in the string resources.
        RxHttp.setBaseUrl(app.getString(R.string.base_url));
        wechatApiBase = app.getString(R.string.wechat_api_base);
        wechatPayBase = app.getString(R.string.wechat_pay_base);

        // 配置缓存文件所在缓存目录
        RxHttpPlugins.setCache(new File(app.getExternalCacheDir(), "RxHttpCache"),
                100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
