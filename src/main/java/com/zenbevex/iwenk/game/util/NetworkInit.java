package com.zenbevex.iwenk.game.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import k.e_2;
import k.f.b.b;
import k.f.i.r;

import okhttp3.OkHttpClient;

public class NetworkInit {
    static {
        OkHttpClient client = new OkHttpClient.Builder().build();

    }

    public static void init(Application app) {
        // Cookies persist under the external cache dir, which may be null when external storage is
        // unavailable.
        File cacheFile = new File(app.getExternalCacheDir(), "RxHttpCookie");
        // 10-second connect, read and write timeouts apply to every request made through this
        // client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new k.f.e.a(cacheFile)) //设置一个Cookie存取器，内部持久化到本地
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        r.n(okHttpClient);
        r.q(true, true);

        // 配置缓存文件所在缓存目录
        e_2.h(new File(app.getExternalCacheDir(), "RxHttpCache"),
                100000L, b.REQUEST_NETWORK_FAILED_READ_CACHE);

        e_2.j("time");
    }
}
