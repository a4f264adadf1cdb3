// Plain stand-in for Umeng's com.umeng.commonsdk.UMConfigure (the Umeng SDK is not served on Maven Central):
// init accepts the settings and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
