/*
 * Re-sends the VIP update with the success callback's activity and order number, after the server
 * answered with a code other than 200.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

final class RetryUpdateVipRunnable implements Runnable {
    final UpdateVipSuccessCallback callback;

    RetryUpdateVipRunnable(UpdateVipSuccessCallback updateVipSuccessCallback) {
        this.callback = updateVipSuccessCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VipActivity.submitVipUpdate(this.callback.activity, this.callback.orderNo);
    }
}
