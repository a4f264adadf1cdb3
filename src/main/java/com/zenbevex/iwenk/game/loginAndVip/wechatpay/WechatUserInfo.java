package com.zenbevex.iwenk.game.loginAndVip.wechatpay;

/**
 * WeChat's user-info reply; errcode is set instead when the token was refused.
 */
public class WechatUserInfo {
    public String openid;
    public String nickname;
    /**
     * Kept as the text the reply sends.
     */
    public String sex;
    public String headimgurl;
    public String unionid;
    public String errcode;
    public String errmsg;
}
