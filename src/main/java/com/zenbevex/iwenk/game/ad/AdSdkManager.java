package com.zenbevex.iwenk.game.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zenbevex.iwenk.game.App;

/**
 * Starts the ad SDK and hands out its manager.
 */
public class AdSdkManager {
    // The ad platform's app id is a placeholder string.
    private static final String AD_APP_ID = "YOUR_AD_APP_ID";

    /**
     * Call this before getAdManager. The app name is read from AppConfig here, so set it first or
     * the SDK gets null.
     */
    public static void init(TTAdSdk.InitCallback callback) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AD_APP_ID)
                .appName(AppConfig.getAppName())
                .build();
        TTAdSdk.init(App.getContext(), config, callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
