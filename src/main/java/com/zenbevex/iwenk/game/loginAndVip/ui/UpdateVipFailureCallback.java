/*
 * Handles a failed VIP update request for one paid order. While the activity's shared retry count
 * is above zero, it decrements the count and schedules a resend one second later on the top bar.
 * Once the count reaches zero, it marks the current local user as VIP with this order and the
 * failure flag. It then passes that user to the activity's success path.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.util.UserManager;
import com.zenbevex.iwenk.game.util.VipTypeConverter;
import com.zenbevex.iwenk.game.loginAndVip.model.User;

import io.reactivex.rxjava3.functions.Consumer;

final class UpdateVipFailureCallback<T> implements Consumer<Throwable> {
    final VipActivity activity;
    final String orderNo;

    UpdateVipFailureCallback(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.orderNo = str;
    }

    @Override
    public final void accept(Throwable th) {
        VipActivity.dismissLoading(this.activity);
        // The count is reset to 3 before each payment, so 3 → 2 → 1 → 0 gives three retries, and
        // the fourth failure falls through.
        if (VipActivity.getRetryCount(this.activity) > 0) {
            VipActivity vipActivity = this.activity;
            VipActivity.setRetryCount(vipActivity, VipActivity.getRetryCount(vipActivity) - 1);
            ((QMUITopBarLayout) this.activity.findViewCached(ViewIds.topBar)).postDelayed(new RetryUpdateVipFailureRunnable(this), 1000);
            return;
        }
        VipActivity.dismissLoading(this.activity);
        UserManager userManager = UserManager.getInstance();
        User curUser = userManager.getCurUser();
        curUser.setIsVip(1);
        curUser.setVipType(VipTypeConverter.getVipTypeCode(VipActivity.getVipType(this.activity)));
        curUser.setOrderNo(this.orderNo);
        curUser.setOpenVipFaild(true);
        VipActivity.onVipOpened(this.activity, curUser);
    }
}
