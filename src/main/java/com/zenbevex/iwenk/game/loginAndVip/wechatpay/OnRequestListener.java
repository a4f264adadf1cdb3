package com.zenbevex.iwenk.game.loginAndVip.wechatpay;

/**
 * Result of a WeChat payment: code 0 paid, anything else failed with msg; may be called off the
 * main thread.
 */
public interface OnRequestListener {
    /**
     * Switch to the main thread before touching views from here.
     */
    void onCallback(int code, String msg);
}
