package com.zenbevex.iwenk.game.loginAndVip.wechatpay;

/**
 * WeChat's access-token reply; errcode is set instead when the code was refused.
 */
public class WechatLoginModel {
    public String access_token;
    /**
     * All fields are strings, expires_in included; parse it before doing arithmetic.
     */
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public String errcode;
    public String errmsg;
}
