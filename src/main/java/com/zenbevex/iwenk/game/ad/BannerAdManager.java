/*
 * Keeps one lazily created instance that holds the activity given to init. bindContainer then asks
 * the ad SDK for a banner through that activity and, once one loads, puts it in the given
 * container, optionally with a close mark, and renders it. Calls must go init first, then
 * bindContainer.
 */
package com.zenbevex.iwenk.game.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads banner ads into the container of the activity last given to init.
 */
public class BannerAdManager {
    private static BannerAdManager instance;
    private Activity activity;
    private boolean showClose = true;

    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether a close mark is laid over the banner; tapping it removes the banner.
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void bindContainer(final FrameLayout container) {
        // Without a prior init there is no activity to create the ad loader from, so nothing is
        // requested.
        if (activity == null || container == null) return;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AppConfig.getBannerCodeId()).setExpressViewAcceptedSize(600, 90).build();
        AdSdkManager.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load clears the container so that an earlier banner does not stay on
                // screen.
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is used; a null or empty list leaves the container
                // as it was.
                if (ads == null || ads.isEmpty()) return;
                final TTNativeExpressAd ad = ads.get(0);
                // Cleared first so that binding the same container again replaces the banner
                // instead of stacking a second one.
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                // showClose is read when the ad arrives, not when bindContainer is called.
                if (showClose) {
                    TextView close = new TextView(container.getContext());
                    close.setText("×");
                    close.setOnClickListener(v -> {
                        container.removeAllViews();
                        ad.destroy();
                    });
                    // Added after the ad view so the FrameLayout draws it on top, in the top end
                    // corner.
                    container.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                ad.render();
            }
        });
    }
}
