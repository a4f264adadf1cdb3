// Plain stand-in for the ByteDance ad SDK's com.bytedance.sdk.openadsdk.AdSlot (the SDK is not served on Maven
// Central): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private String codeId;
    private int imageWidth, imageHeight, downloadType;
    private float expressWidth, expressHeight;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
