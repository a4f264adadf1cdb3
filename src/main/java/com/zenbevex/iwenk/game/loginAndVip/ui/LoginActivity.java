/*
 * Runs the login screen; onItemBtnClick routes taps to the password visibility toggle, the
 * agreement checkbox, the document links and the login button. The login path checks account,
 * password and agreement, then posts the username and the CryptoUtil-encrypted password to
 * api/dologin. A 200 reply saves the user with that encrypted password, posts a UserEvent, may
 * open VipActivity, and finishes with RESULT_OK. Launcher starts this screen for a result and
 * finishes the caller on RESULT_OK; initViews must run before login so that buyFlag reflects the
 * "isBuy" extra.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;
import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.util.CryptoUtil;
import com.zenbevex.iwenk.game.util.UserManager;
import com.zenbevex.iwenk.game.loginAndVip.model.ApiModel;
import com.zenbevex.iwenk.game.loginAndVip.model.User;
import com.zenbevex.iwenk.game.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class LoginActivity extends BaseActivity {

    /**
     * True when the screen was opened from a purchase flow; read only after a successful login.
     */
    private boolean buyFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
   protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setBackgroundAlpha(0);
        Intent startIntent = getIntent();
        // Defaults to false when the extra is absent, so a plain launch does not trigger the VIP
        // redirect.
        buyFlag = startIntent.getBooleanExtra("isBuy", false);
    }

    /**
     * Stops at the first failing check, in the order account, password, agreement box, and all
     * tips anchor on agreeLayout. The agreement state is the checkbox view's selected flag, which
     * the agreeLayout tap toggles.
     */
    private void validateInputs() {
        EditText etAccount = (EditText) findCachedView(ViewIds.etAccount);
        String username = etAccount.getText().toString();
        if (username.length() == 0) {
            showTip((LinearLayout) findCachedView(ViewIds.agreeLayout),"请输入账号" );
        } else {
            EditText etPassword = (EditText) findCachedView(ViewIds.etPassword);
            String password = etPassword.getText().toString();
            if (password.length() == 0) {
                showTip((LinearLayout) findCachedView(ViewIds.agreeLayout),"请输入密码");
            } else {
                ImageView agreeView = (ImageView) findCachedView(ViewIds.agreeCheckbox);

                if (agreeView.isSelected()) {
                    this.login(username, password);
                } else {
                    showTip((LinearLayout) findCachedView(ViewIds.agreeLayout),"请阅读并勾选用户协议");
                }
            }
        }
    }

    private void login(final String username, final String pwd) {
        showLoading("正在登录...");
        // Encrypted once and reused: the same value is sent as pwd and later stored in the saved
        // user.
        final String encryptedPassword = CryptoUtil.encrypt(pwd);

        final RxHttpFormParam postRequest = RxHttp.postForm("api/dologin");
        postRequest.add("appid", "YOUR_APP_ID");
        postRequest.add("username", username);
        postRequest.add("pwd", encryptedPassword);
        // RxLife.toMain runs the callbacks on the main thread and disposes the request with this
        // activity's lifecycle.
        ObservableLife<ApiModel> rxLife = postRequest.asClass(ApiModel.class).to(RxLife.toMain(this));
        Consumer<ApiModel> onNext = new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                dismissLoading(LoginActivity.this);
                if (apiModel.getCode() == 200) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    // Overwrites whatever password the server returned with the encrypted one that
                    // was sent.
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    // Posted after saveUser returns; the event carries no data, so receivers must
                    // fetch what they need themselves.
                    EventBus.getDefault().post(new UserEvent());
                    // In the purchase flow, a user with isVip 0 is sent on to VipActivity, while a
                    // VIP or any non-purchase login goes straight to finishing. For example, isBuy
                    // true with isVip 1 skips the VIP screen.
                    if (isBuyFlag(LoginActivity.this)) {
                        if (user.getIsVip() == 0) {
                            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(LoginActivity.this, VipActivity.class, new Pair[0]);
                        }
                    }
                    // Launcher's callback checks for RESULT_OK before finishing the calling
                    // activity; it is set before finish so the result is delivered.
                    setResult(RESULT_OK);
                    finish();
                } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                    showError(LoginActivity.this, (LinearLayout) findCachedView(ViewIds.agreeLayout), "网络异常，请重试！");
                } else {
                    showError(LoginActivity.this, (LinearLayout) findCachedView(ViewIds.agreeLayout), apiModel.getMsg());
                }
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable t) {
                // On a network or parsing failure, loading is hidden and a fixed failure text is
                // shown; no result is set, so the caller stays open.
                dismissLoading(LoginActivity.this);
                showError(LoginActivity.this, (LinearLayout) findCachedView(ViewIds.agreeLayout), "登录失败");
            }
        };
        rxLife.subscribe(onNext, onError);
    }

    public final void onItemBtnClick(View v) {
        // The toggle flips its selected flag, and the new state then picks the image and whether
        // the password shows as plain text.
        if (v.equals((QMUIAlphaImageButton) findCachedView(ViewIds.passwordToggle))) {
            QMUIAlphaImageButton passwordOp = (QMUIAlphaImageButton) findCachedView(ViewIds.passwordToggle);
            QMUIAlphaImageButton currentPasswordOp = (QMUIAlphaImageButton) findCachedView(ViewIds.passwordToggle);
            passwordOp.setSelected(!currentPasswordOp.isSelected());

            boolean showPassword;
            showPassword = ((QMUIAlphaImageButton) findCachedView(ViewIds.passwordToggle)).isSelected();

            if (showPassword) {
                ((QMUIAlphaImageButton) findCachedView(ViewIds.passwordToggle)).setImageResource(R.mipmap.login_password_show);
                EditText etPassword = (EditText) findCachedView(ViewIds.etPassword);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((QMUIAlphaImageButton) findCachedView(ViewIds.passwordToggle)).setImageResource(R.mipmap.login_password_hide);
                EditText etPassword = (EditText) findCachedView(ViewIds.etPassword);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            ((EditText) findCachedView(ViewIds.etPassword)).setSelection(((EditText) findCachedView(ViewIds.etPassword)).length());
        } else if (v.equals((QMUIAlphaImageButton) findCachedView(ViewIds.loginButton))) {
            validateInputs();
        } else if (v.equals((LinearLayout) findCachedView(ViewIds.agreeLayout))) {
            ImageView agree = (ImageView) findCachedView(ViewIds.agreeCheckbox);
            ImageView currentAgree = (ImageView) findCachedView(ViewIds.agreeCheckbox);
            agree.setSelected(!currentAgree.isSelected());
            ImageView agreeView = (ImageView) findCachedView(ViewIds.agreeCheckbox);
            if (agreeView.isSelected()) {
                agreeView.setImageResource(R.mipmap.login_checkbox_sel);
            } else {
                agreeView.setImageResource(R.mipmap.login_checkbox_nor);
            }
        } else if (v.equals((TextView) findCachedView(ViewIds.tvUserAgreement))) {
            // 1 opens the user agreement and 0 the privacy policy.
            PrivacyActivity.Companion.start(this,1);

        } else if (v.equals((TextView) findCachedView(ViewIds.tvPrivacyPolicy))) {
            PrivacyActivity.Companion.start(this,0);

        }
    }

    /**
     * Keyed by view id and created on first use by findCachedView.
     */
    private HashMap viewCache;

    // Looks up a view by id once and serves later lookups from the cache.
    public View findCachedView(int index) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cacheView = (View) viewCache.get(index);
        if (cacheView == null) {
            // A null from findViewById is cached as well, but get then returns null, so the lookup
            // is simply repeated next time.
            cacheView = findViewById(index);
            viewCache.put(index, cacheView);
        }
        return cacheView;
    }

    /**
     * Stateless launcher reached through the static companion field; the private constructor keeps
     * that field the only instance.
     */
    public static final class Launcher {
        private Launcher() {
        }

        // Opens the login screen; the calling activity finishes once login succeeds.
        public final void launch(ComponentActivity context, boolean isBuy) {
            final ComponentActivity context1 = context;
            Intent i = new Intent(context1, LoginActivity.class);
            i.putExtra("isBuy", isBuy);
            // Uses the registry overload without a lifecycle owner, so it can be called after the
            // activity has started; each call registers again under the fixed key "login".
            ActivityResultLauncher<Intent> startIntent = context.getActivityResultRegistry().register("login", new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public final void onActivityResult(ActivityResult result) {
                            // Only RESULT_OK, set by a successful login, finishes the caller; a
                            // back press or the top-bar back button leaves it open.
                            if (result.getResultCode() == RESULT_OK) {
                                context1.finish();
                            }

                        }
                    }) ;
            // Launches a copy of the prepared intent carrying the isBuy extra.
            startIntent.launch(new Intent(i));
        }
    }

    public static final Launcher companion = new Launcher();

    /**
     * These static helpers give the anonymous callbacks access to the base class methods and the
     * private buyFlag through the activity instance.
     */
    public static final void dismissLoading(LoginActivity activity) {
        activity.hideLoading();
    }

    public static final void showError(LoginActivity activity, View errorView, String errorText) {
        activity.showErrorTip(errorView, errorText);
    }

    public static final boolean isBuyFlag(LoginActivity activity) {
        return activity.buyFlag;
    }


}
