/*
 * Plain holder for one purchasable VIP product: the app it belongs to, its keys, display name,
 * current and original price, and a state, all kept as Strings with no parsing.
 */
package com.zenbevex.iwenk.game.loginAndVip.model;

public class VipGoodsModel {

    /**
     * Display names for the three VIP kinds (lifetime, monthly and yearly membership); nothing in
     * this class ties them to productName.
     */
    public final static String FOREVER_VIP = "永久会员";
    public final static String MONTH_VIP = "月度会员";
    public final static String YEAR_VIP = "年度会员";

    private String appName;
    private String productKey;
    private String productName;
    /**
     * Prices stay text, so any arithmetic or comparison needs the caller to parse them first.
     */
    private String productPrice;
    private String productOriginalPrice;
    private String productState;
    /**
     * Kept separate from productKey; the class gives neither field a meaning or a relation to the
     * other.
     */
    private String key;

    public String getAppName() {
        return appName;
    }

    public String getKey() {
        return key;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductState() {
        return productState;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
}
