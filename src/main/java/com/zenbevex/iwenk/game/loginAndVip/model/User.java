/*
 * Plain holder for one account as the login screens pass it around: identity, verification flags,
 * VIP status and timestamps, all kept as raw values without parsing or validation. The activities
 * fill it from the server reply, overwrite the password and hand it to UserManager for saving.
 */
package com.zenbevex.iwenk.game.loginAndVip.model;

public class User {

    private String appid;//所属应用id
    private String state;//用户状态
    private String username;//用户名
    /**
     * After a login or password change, the activities replace this with the CryptoUtil-encrypted
     * password they sent to the server. The saved copy therefore holds that encrypted form rather
     * than the typed text.
     */
    private String password;//密码
    private String email;//邮箱
    /**
     * Verification flags are Strings, not booleans, so callers must compare them as text.
     */
    private String emailVerified;//邮箱是否验证
    private String mobilePhoneNumber;//手机号码
    private String mobilePhoneNumberVerified;//手机号码是否验证
    private String nickName;//昵称
    /**
     * An int rather than a boolean; LoginActivity treats 0 as not a VIP and, when the login
     * started from a purchase, opens VipActivity in that case.
     */
    private int isVip;//是否是VIP用户
    private String fromType;
    private String loginType;//登陆方式
    private String isOldUser;
    /**
     * Dates and the VIP day count are stored as text exactly as received; nothing here converts or
     * compares them.
     */
    private String vipDeadline;//会员到期时间
    private String vipDay;//会员时间
    private String vipType;//VIP类型
    private String createDate;//创建时间
    private String remark;
    private String updateDate;//更新时间
    private String orderNo;//订单
    /**
     * Defaults to false until setOpenVipFaild changes it.
     */
    private boolean openVipFaild;

    public boolean isOpenVipFaild() {
        return openVipFaild;
    }

    /**
     * Set when a paid VIP could not be confirmed with the server, and the VIP is kept locally.
     */
    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAppid() {
        return appid;
    }

    public String getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getFromType() {
        return fromType;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public String getVipDay() {
        return vipDay;
    }

    public String getVipType() {
        return vipType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * No encryption happens here; the caller decides whether the value is already encrypted.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setMobilePhoneNumberVerified(String mobilePhoneNumberVerified) {
        this.mobilePhoneNumberVerified = mobilePhoneNumberVerified;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    /**
     * Any format is accepted; an empty or null deadline is stored as given.
     */
    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public void setVipDay(String vipDay) {
        this.vipDay = vipDay;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
