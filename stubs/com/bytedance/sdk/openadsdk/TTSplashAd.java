// Plain stand-in for the ByteDance ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd (the SDK is not served on Maven
// Central): a loaded splash ad, never produced here as there is no ad content.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    View getSplashView();

    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
