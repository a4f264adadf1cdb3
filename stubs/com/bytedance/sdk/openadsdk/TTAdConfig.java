// Plain stand-in for the ByteDance ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig (the SDK is not served on Maven
// Central): the SDK settings.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private String appId;
    private String appName;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
