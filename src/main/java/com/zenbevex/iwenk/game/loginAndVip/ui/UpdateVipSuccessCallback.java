/*
 * Handles the server reply to a VIP update request for one paid order. A 200 code uses the user
 * object returned by the server. Any other code retries through the shared retry count with a
 * one-second delay. Once retries are spent, it builds the VIP state locally on the current user.
 * Both branches that do not retry end in the activity's success path, which stores the user and
 * closes the screen.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.util.UserManager;
import com.zenbevex.iwenk.game.util.VipTypeConverter;
import com.zenbevex.iwenk.game.loginAndVip.model.ApiModel;
import com.zenbevex.iwenk.game.loginAndVip.model.User;

import io.reactivex.rxjava3.functions.Consumer;

final class UpdateVipSuccessCallback<T> implements Consumer<ApiModel> {
    final VipActivity activity;
    final String orderNo;

    UpdateVipSuccessCallback(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.orderNo = str;
    }

    @Override
    public final void accept(ApiModel apiModel) {
        User user;
        VipActivity.dismissLoading(this.activity);
        // The retry count is shared with the failure callback, so network errors and rejected
        // replies draw on the same three retries.
        if (apiModel.getCode() == 200) {
            user = apiModel.getObj();
            UserManager userManager = UserManager.getInstance();
            User curUser = userManager.getCurUser();
            // The server's user will replace the current one, so the local password is copied over
            // to keep it.
            user.setPassword(curUser.getPassword());
        } else if (VipActivity.getRetryCount(this.activity) > 0) {
            // Retry the update after a second
            VipActivity vipActivity = this.activity;
            VipActivity.setRetryCount(vipActivity, VipActivity.getRetryCount(vipActivity) - 1);
            ((QMUITopBarLayout) this.activity.findViewCached(ViewIds.topBar)).postDelayed(new RetryUpdateVipRunnable(this), 1000);
            return;
        } else {
            // Out of retries: mark the local user as VIP with the paid order
            VipActivity.dismissLoading(this.activity);
            UserManager userManager2 = UserManager.getInstance();
            User curUser2 = userManager2.getCurUser();
            curUser2.setIsVip(1);
            curUser2.setVipType(VipTypeConverter.getVipTypeCode(VipActivity.getVipType(this.activity)));
            curUser2.setOrderNo(this.orderNo);
            curUser2.setOpenVipFaild(true);
            user = curUser2;
        }
        VipActivity.onVipOpened(this.activity, user);
    }
}
