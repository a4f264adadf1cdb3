package com.zenbevex.iwenk.game.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenbevex.iwenk.game.loginAndVip.wechatpay.WechatPayTools;

/**
 * Opened by WeChat with the payment result; hands it to WechatPayTools and closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    /**
     * Overrides the sign-in handling, so answers arriving here never reach WechatAuth.
     */
    @Override
    public void onResp(BaseResp resp) {
        WechatPayTools.onPayResp(resp);
        finish();
    }
}
