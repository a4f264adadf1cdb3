/*
 * Keeps one shared WechatAuth whose IWXAPI is built by init and whose pending LoginCallback is
 * stored by login and used by onResp. init must run before login, or login reports failure at once
 * because api is null. WXEntryActivity passes WeChat's answer to onResp, so each request reaches
 * its callback at most once.
 */
package com.zenbevex.iwenk.game.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: asks WeChat for an auth code; the answer comes back through WXEntryActivity.
 */
public class WechatAuth {

    public interface LoginCallback {
        void onCancel();

        void onFailure();

        void onSuccess(String code);
    }

    private static WechatAuth instance;
    private IWXAPI api;
    private LoginCallback callback;

    public static void init(Context context, String appId) {
        WechatAuth auth = getInstance();
        auth.api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        auth.api.registerApp(appId);
    }

    public static synchronized WechatAuth getInstance() {
        if (instance == null) {
            instance = new WechatAuth();
        }
        return instance;
    }

    /**
     * Fails at once when WeChat cannot take the request (e.g. not installed).
     */
    public void login(LoginCallback callback) {
        this.callback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        // The callback is cleared before onFailure, so a later onResp for this request cannot call
        // it again.
        if (api == null || !api.sendReq(req)) {
            this.callback = null;
            callback.onFailure();
        }
    }

    public void onResp(BaseResp resp) {
        LoginCallback callback = this.callback;
        // Cleared before any check, so even a non-auth response ends the pending request and no
        // callback is reused.
        this.callback = null;
        if (callback == null || !(resp instanceof SendAuth.Resp)) return;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure();
        }
    }
}
