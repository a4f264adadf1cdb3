package com.zenbevex.iwenk.game.ad;

import android.widget.FrameLayout;

import com.zenbevex.iwenk.game.base.BaseActivity;

/**
 * A screen with a banner ad; nothing is loaded while ads are skipped or turned off.
 */
public abstract class BannerActivity extends BaseActivity {

    protected void initBannerAd() {
        if (AppConfig.skipAds || !AppConfig.showAd) return;
        BannerAdManager.getInstance().init(this);
    }

    /**
     * Checks the same switches as initBannerAd. It then points the shared manager at this activity
     * before loading, so the banner is built for the screen showing it.
     */
    protected void showBannerAd(FrameLayout container) {
        if (AppConfig.skipAds || !AppConfig.showAd) return;
        initBannerAd();
        BannerAdManager.getInstance().bindContainer(container);
    }
}
