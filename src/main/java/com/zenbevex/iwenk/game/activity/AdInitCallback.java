/*
 * Receives the ad SDK's initialization result for LauncherActivity. On failure it sets
 * AppConfig.skipAds so later screens skip ads, and goes straight to the main screen; on success it
 * starts the splash ad load.
 */
package com.zenbevex.iwenk.game.activity;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zenbevex.iwenk.game.ad.AppConfig;

class AdInitCallback implements TTAdSdk.InitCallback {
    final LauncherActivity activity;

    AdInitCallback(LauncherActivity activity) {this.activity = activity;}

    @Override
    public void fail(int code, String msg) {
        Log.i("广告TAG", "初始化失败");
        AppConfig.skipAds = true;
        activity.jumpToMain();
    }

    @Override
    public void success() {
        Log.i("广告TAG", "初始化成功");
        activity.loadSplashAd();
    }
}
