// Plain stand-in for Umeng's com.umeng.analytics.MobclickAgent (the Umeng SDK is not served on Maven Central):
// no pages are collected or sent.
package com.umeng.analytics;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
