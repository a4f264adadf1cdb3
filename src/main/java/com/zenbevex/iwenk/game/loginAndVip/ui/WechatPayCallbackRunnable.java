/*
 * Applies a WeChat payment result on the UI thread. Result code 0 sends the VIP update for the
 * listener's order. Any other code hides the loading indicator and shows the tool's message as an
 * error tip on the top bar.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.ViewIds;

final class WechatPayCallbackRunnable implements Runnable {
    final int resultCode;
    final WechatPayRequestListener listener;
    final String message;

    WechatPayCallbackRunnable(WechatPayRequestListener wechatPayRequestListener, int i, String str) {
        this.listener = wechatPayRequestListener;
        this.resultCode = i;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The loading indicator stays up on success, because the update callbacks hide it.
        if (this.resultCode == 0) {
            VipActivity.submitVipUpdate(this.listener.activity, this.listener.orderNo);
            return;
        }
        VipActivity.dismissLoading(this.listener.activity);
        VipActivity vipActivity = this.listener.activity;
        VipActivity.showTipOnView(vipActivity, (QMUITopBarLayout) vipActivity.findViewCached(ViewIds.topBar), this.message);
    }
}
