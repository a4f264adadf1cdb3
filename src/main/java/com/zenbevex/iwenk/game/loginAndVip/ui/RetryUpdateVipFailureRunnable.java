/*
 * Re-sends the VIP update for the failure callback's activity and order number; the failure
 * callback posts this after a one-second delay.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

final class RetryUpdateVipFailureRunnable implements Runnable {
    final UpdateVipFailureCallback callback;

    RetryUpdateVipFailureRunnable(UpdateVipFailureCallback updateVipFailureCallback) {
        this.callback = updateVipFailureCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VipActivity.submitVipUpdate(this.callback.activity, this.callback.orderNo);
    }
}
