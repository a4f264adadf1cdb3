/*
 * Collects layout view ids as named int constants so screens can refer to them through this class.
 * Each field only copies the R.id entry of the same name and adds no logic. The ids therefore
 * follow whatever the layout resources declare.
 */
package com.zenbevex.iwenk.game;

/**
 * View ids the screens look up by name; each is the R.id of the same name.
 */
public final class ViewIds {
    public static final int aboutUs = R.id.aboutUs;
    public static final int agree = R.id.agree;
    public static final int agreeCheckbox = R.id.agreeCheckbox;
    public static final int agreeLayout = R.id.agreeLayout;
    public static final int agreement = R.id.agreement;
    public static final int confirmButton = R.id.confirmButton;
    public static final int emptyView = R.id.emptyView;
    public static final int errorTip = R.id.errorTip;
    public static final int etAccount = R.id.etAccount;
    public static final int etConfirmPassword = R.id.etConfirmPassword;
    public static final int etNewPassword = R.id.etNewPassword;
    public static final int etPassword = R.id.etPassword;
    public static final int etPassword1 = R.id.etPassword1;
    public static final int feedback = R.id.feedback;
    public static final int loginButton = R.id.loginButton;
    public static final int name1 = R.id.name1;
    public static final int name2 = R.id.name2;
    public static final int name3 = R.id.name3;
    public static final int openVip = R.id.openVip;
    public static final int originalPrice1 = R.id.originalPrice1;
    public static final int originalPrice2 = R.id.originalPrice2;
    public static final int originalPrice3 = R.id.originalPrice3;
    public static final int password1Op = R.id.password1Op;
    public static final int passwordOp = R.id.passwordOp;
    public static final int passwordToggle = R.id.passwordToggle;
    public static final int price1 = R.id.price1;
    public static final int price2 = R.id.price2;
    public static final int price3 = R.id.price3;
    public static final int privacyPolicy = R.id.privacyPolicy;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int submit = R.id.submit;
    /**
     * topBar and topbar are separate ids that differ only in letter case, so a screen must use the
     * one its layout declares.
     */
    public static final int topBar = R.id.topBar;
    public static final int topbar = R.id.topbar;
    public static final int tvPrivacyPolicy = R.id.tvPrivacyPolicy;
    public static final int tvUserAgreement = R.id.tvUserAgreement;
    /**
     * snake_case and camelCase ids sit side by side, and each keeps the exact spelling of its R.id
     * name.
     */
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_customer_service = R.id.tv_customer_service;
    public static final int tv_service_des = R.id.tv_service_des;
    public static final int tv_submit = R.id.tv_submit;
    public static final int userAgreement = R.id.userAgreement;
    public static final int vipLayout1 = R.id.vipLayout1;
    public static final int vipLayout2 = R.id.vipLayout2;
    public static final int vipLayout3 = R.id.vipLayout3;
    public static final int webView = R.id.webView;
    public static final int wechatLogin = R.id.wechatLogin;

    /**
     * Private so the class is never instantiated; it only holds constants.
     */
    private ViewIds() {
    }
}
