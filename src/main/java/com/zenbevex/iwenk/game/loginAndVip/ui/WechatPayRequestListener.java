/*
 * Receives the payment tool's result code and message and forwards them through runOnUiThread to
 * WechatPayCallbackRunnable, so the views are touched on the UI thread whichever thread calls
 * back.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import com.zenbevex.iwenk.game.loginAndVip.wechatpay.OnRequestListener;

final class WechatPayRequestListener implements OnRequestListener {
    final VipActivity activity;
    final String orderNo;

    WechatPayRequestListener(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.orderNo = str;
    }

    @Override // com.zenbevex.iwenk.game.loginAndVip.wechatpay.OnRequestListener
    public final void onCallback(int i, String str) {
        this.activity.runOnUiThread(new WechatPayCallbackRunnable(this, i, str));
    }
}
