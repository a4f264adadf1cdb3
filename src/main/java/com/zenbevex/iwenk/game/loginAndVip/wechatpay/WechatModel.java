/*
 * Holds the fixed fields of one payment order. WechatPayTools sends orderNo as out_trade_no, price
 * as total_fee, and body and notifyUrl under their own names in the unified order.
 */
package com.zenbevex.iwenk.game.loginAndVip.wechatpay;

/**
 * One order to pay: price in fen, as text.
 */
public class WechatModel {
    /**
     * All fields are final, so an order cannot change once it is built.
     */
    private final String orderNo;
    /**
     * Whole fen as digits; for example, 9.90 yuan is "990".
     */
    private final String price;
    private final String body;
    private final String packageName;
    private final String notifyUrl;

    public WechatModel(String orderNo, String price, String body, String packageName, String notifyUrl) {
        this.orderNo = orderNo;
        this.price = price;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getBody() {
        return body;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
