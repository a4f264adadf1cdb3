/*
 * Holds process-wide ad settings in static fields: two flags that BannerActivity checks before any
 * banner work, two counters, and the app name and per-store ids filled in through setters. Nothing
 * here is synchronized or persisted, so every value returns to its initial state when the process
 * restarts.
 */
package com.zenbevex.iwenk.game.ad;

/**
 * Ad switches and the ids the server's ad config sends.
 */
public class AppConfig {
    /**
     * True until the server's ad config turns ads on.
     */
    public static boolean skipAds = true;
    /**
     * Turned off once the user becomes a VIP.
     */
    public static boolean showAd = true;
    /**
     * Both counters start at 0, the Java default for a static int.
     */
    public static int launchCount;
    public static int adShowCount;

    private static String appName;
    private static String huaweiId;
    private static String vivoId;
    private static String xiaomiId;
    private static String oppoId;

    /**
     * AdSdkManager.init reads this, so setAppName must run first or the ad config is built with a
     * null name.
     */
    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        AppConfig.appName = appName;
    }

    public static String getHuaweiId() {
        return huaweiId;
    }

    public static void setHuaweiId(String huaweiId) {
        AppConfig.huaweiId = huaweiId;
    }

    public static String getVivoId() {
        return vivoId;
    }

    public static void setVivoId(String vivoId) {
        AppConfig.vivoId = vivoId;
    }

    public static String getXiaomiId() {
        return xiaomiId;
    }

    public static void setXiaomiId(String xiaomiId) {
        AppConfig.xiaomiId = xiaomiId;
    }

    public static String getOppoId() {
        return oppoId;
    }

    public static void setOppoId(String oppoId) {
        AppConfig.oppoId = oppoId;
    }

    public static String getSplashCodeId() {
        return "YOUR_SPLASH_CODE_ID";
    }

    /**
     * BannerAdManager uses this id for every banner it requests.
     */
    public static String getBannerCodeId() {
        return "YOUR_BANNER_CODE_ID";
    }
}
