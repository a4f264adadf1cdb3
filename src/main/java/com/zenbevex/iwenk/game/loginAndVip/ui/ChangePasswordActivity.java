/*
 * Runs the change-password screen. The confirm button triggers local checks on the three fields,
 * then posts the encrypted old and new passwords with the current user's name to api/updatePsw. On
 * a 200 code, the returned user is given the newly encrypted password and replaces the saved one
 * through UserManager, and the screen closes. Any other reply shows an error tip under the top
 * bar. All view lookups go through findCachedView, so each id is searched in the layout once.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.util.CryptoUtil;
import com.zenbevex.iwenk.game.util.UserManager;
import com.zenbevex.iwenk.game.loginAndVip.model.ApiModel;
import com.zenbevex.iwenk.game.loginAndVip.model.User;

import java.util.HashMap;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class ChangePasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_change_password;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("修改密码");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChangePasswordActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setBackgroundAlpha(0);
    }

    /**
     * Checks stop at the first failure and show a tip: empty old password, empty new password, new
     * password under 6 characters, then confirmation not equal to the new password. For example,
     * old "abc" and new "12345" stop at the length rule, and no request is sent.
     */
    private void validateInputs() {
        EditText etOldPwd = (EditText) findCachedView(ViewIds.etPassword);
        String oldPassword = etOldPwd.getText().toString();
        if (oldPassword.length() == 0) {
            showTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "请输入旧密码");
        } else {
            EditText etNewPwd = (EditText) findCachedView(ViewIds.etNewPassword);
            String newPassword = etNewPwd.getText().toString();
            if (newPassword.length() == 0) {
                showTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "请输入新密码");
            } else {
                int length = newPassword.length();

                if (length < 6) {
                    showTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "新密码的长度不能少于6个字符");
                } else {
                    EditText etConfirmPassword = (EditText) findCachedView(ViewIds.etConfirmPassword);
                    // Exact String.equals, so a trailing space or a different letter case counts
                    // as a mismatch; nothing is trimmed.
                    boolean matches = etConfirmPassword.getText().toString().equals(newPassword);

                    if (!matches) {
                        showTip((QMUITopBarLayout) findCachedView(ViewIds.topBar), "密码不一致");
                    } else {
                        this.update(oldPassword, newPassword);
                    }
                }
            }
        }
    }

    /**
     * The loading tip is shown before sending, and both callbacks hide it, so every outcome of the
     * request ends the loading state.
     */
    private void update(final String oldPsw, final String newPwd) {
        showLoading("请稍后...");
        String oldPassword = CryptoUtil.encrypt(oldPsw);
        String encryptedNewPassword = CryptoUtil.encrypt(newPwd);
        RxHttpFormParam postRequest = RxHttp.postForm("api/updatePsw");
        postRequest.add("appid", "YOUR_APP_ID");
        UserManager userManager = UserManager.getInstance();
        // Requires a saved current user; its username identifies the account on the server.
        User user = userManager.getCurUser();
        postRequest.add("username", user.getUsername());
        postRequest.add("oldPsw", oldPassword);
        postRequest.add("newPsw", encryptedNewPassword);
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks may touch views.
        postRequest.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                dismissLoading(ChangePasswordActivity.this);
                if (apiModel.getCode() == 200) {
                    Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    // The server's user object is saved with the same encrypted new password that
                    // was sent, keeping the stored copy in step with the server.
                    user.setPassword(encryptedNewPassword);
                    UserManager.getInstance().saveUser(user);
                    finish();
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    showError(ChangePasswordActivity.this, (QMUITopBarLayout) findCachedView(ViewIds.topBar), "网络异常，请重试！");
                } else {
                    showError(ChangePasswordActivity.this, (QMUITopBarLayout) findCachedView(ViewIds.topBar), apiModel.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                // Transport or parsing errors land here and show a fixed failure text.
                dismissLoading(ChangePasswordActivity.this);
                showError(ChangePasswordActivity.this, (QMUITopBarLayout) findCachedView(ViewIds.topBar), "密码修改失败");
            }
        });
    }

    public final void onItemBtnClick(View v) {
        // Only the confirm button is handled; clicks from other views do nothing.
        if (v.equals((QMUIAlphaImageButton) findCachedView(ViewIds.confirmButton))) {
            validateInputs();
        }
    }

    private HashMap viewCache;

    // Looks up a view by id once and serves later lookups from the cache.
    public View findCachedView(int index) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cacheView = (View) viewCache.get(index);
        if (cacheView == null) {
            cacheView = findViewById(index);
            // A null result from findViewById is cached too, but since get then returns null, the
            // lookup simply repeats on the next call.
            viewCache.put(index, cacheView);
        }
        return cacheView;
    }

    /**
     * These static helpers let the anonymous callbacks reach the base class methods through the
     * activity instance.
     */
    public static final void dismissLoading(ChangePasswordActivity activity) {
        activity.hideLoading();
    }

    public static final void showError(ChangePasswordActivity activity, View errorView, String errorText) {
        activity.showErrorTip(errorView, errorText);
    }
}
