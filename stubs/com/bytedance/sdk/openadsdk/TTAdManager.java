// Plain stand-in for the ByteDance ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (the SDK is not served on Maven
// Central): hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
