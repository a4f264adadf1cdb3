// Plain stand-in for the ByteDance ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd (the SDK is not served on
// Maven Central): a loaded banner ad, never produced here as there is no ad content.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();

    void destroy();
}
