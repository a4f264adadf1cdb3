// Plain stand-in for the ByteDance ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk (the SDK is not served on Maven
// Central): init always succeeds, reported on the main looper; there is no ad content.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static boolean initSuccess;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
