/*
 * Runs a sign-up screen with two ways to get an account. The form way checks an account name and a
 * password typed twice, then posts them to the register endpoint. The WeChat way trades an
 * authorization code for an openid and access token, fetches the profile, and registers with the
 * openid as both name and password; when the server reports that account taken, it logs in
 * instead. Each successful route ends the same way: the encrypted password is set on the returned
 * user, the user is saved through UserManager, a UserEvent is posted, and the screen closes, first
 * opening VipActivity when fromBuy is set and the user is not VIP. The static methods at the end
 * forward the network callbacks into the private members, and views are looked up through
 * findViewCached.
 */
package com.zenbevex.iwenk.game.loginAndVip.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ViewIds;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;
import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.util.UserManager;
import com.zenbevex.iwenk.game.util.WechatAuth;
import com.zenbevex.iwenk.game.util.CryptoUtil;
import com.zenbevex.iwenk.game.util.NetworkInit;
import com.zenbevex.iwenk.game.loginAndVip.model.ApiModel;
import com.zenbevex.iwenk.game.loginAndVip.model.User;
import com.zenbevex.iwenk.game.loginAndVip.model.UserEvent;
import com.zenbevex.iwenk.game.loginAndVip.wechatpay.WechatLoginModel;
import com.zenbevex.iwenk.game.loginAndVip.wechatpay.WechatUserInfo;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.Arrays;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class RegisterActivity extends BaseActivity {

   /**
    * Map from view id to the View found for it; created lazily and filled only by findViewCached,
    * and never cleared here.
    */
   private HashMap viewCache;

   /**
    * Copied from the intent's isBuy extra in initViews, and false when the extra is absent. Read
    * through isBuy to decide whether a sign-in that yields a non-VIP user opens VipActivity before
    * finishing.
    */
   private boolean fromBuy;

   /**
    * First network step of the WeChat route, reached through onWechatCode with the code from
    * WechatAuth. It shows the loading indicator, builds the access-token URL from the app id,
    * secret and code, and on reply hands openid and access_token to onWechatAccessToken. The
    * indicator stays up on success because later steps dismiss it; only the error callback here
    * hides it and shows a failure toast.
    */
   private final void requestWechatAccessToken(String input) {
      this.showLoading("正在登录...");
      String format = NetworkInit.wechatApiBase + "sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
      Object[] formatArgs = new Object[]{"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", input};
      // String.format takes varargs, so the array is passed as a copy; with formatArgs {id,
      // secret, code}, the three %s slots in the URL are filled in that order.
      Object[] args = Arrays.copyOf(formatArgs, formatArgs.length);
      String url = String.format(format, args);
      Intrinsics.checkNotNullExpressionValue(url, "java.lang.String.format(format, *args)");
      // RxLife.toMain binds the request to this activity and delivers the callbacks on the main
      // thread, which the toasts and view calls inside them need.
      RxHttp.get(url).asClass(WechatLoginModel.class).to(RxLife.toMain(this))
            .subscribe(new Consumer<WechatLoginModel>() {
               @Override
               public final void accept(WechatLoginModel response) {
                  RegisterActivity activity = RegisterActivity.this;
                  String openid = response.openid;
                  // Both reply fields are checked before use; a reply without openid or
                  // access_token makes these checks throw instead of passing null onward.
                  Intrinsics.checkNotNullExpressionValue(openid, "response.openid");
                  String accessToken = response.access_token;
                  Intrinsics.checkNotNullExpressionValue(accessToken, "response.access_token");
                  onWechatAccessToken(activity, openid, accessToken);
               }
            }, new Consumer<Throwable>() {
               @Override
               public final void accept(Throwable error) {
                  dismissProgress(RegisterActivity.this);
                  Toast.makeText(RegisterActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
               }
            });
   }

   /**
    * Second network step: asks the userinfo endpoint for the profile of openid using accessToken,
    * and passes the profile to onWechatUserInfo. The loading indicator from
    * requestWechatAccessToken is still showing; it is hidden here only on the two failure paths.
    */
   private final void requestWechatUserInfo(String openid, String accessToken) {
      String format = NetworkInit.wechatApiBase + "sns/userinfo?access_token=%s&openid=%s&lang=zh_CN";
      Object[] formatArgs = new Object[]{accessToken, openid};
      Object[] args = Arrays.copyOf(formatArgs, formatArgs.length);
      String url = String.format(format, args);
      Intrinsics.checkNotNullExpressionValue(url, "java.lang.String.format(format, *args)");
      RxHttp.get(url).asClass(WechatUserInfo.class).to(RxLife.toMain(this))
            .subscribe(new Consumer<WechatUserInfo>() {
               @Override
               public final void accept(WechatUserInfo response) {
                  // A null errcode and an empty one both count as no error. For example, errcode
                  // "" goes on to registration.
                  CharSequence errcode = response.errcode;
                  // A non-empty error code means WeChat rejected the request
                  if (errcode != null) {
                     Intrinsics.checkNotNullExpressionValue(errcode, "response.errcode");
                     if (errcode.length() != 0) {
                        Toast.makeText(RegisterActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                        dismissProgress(RegisterActivity.this);
                        return;
                     }
                  }
                  RegisterActivity activity = RegisterActivity.this;
                  Intrinsics.checkNotNullExpressionValue(response, "response");
                  onWechatUserInfo(activity, response);
               }
            }, new Consumer<Throwable>() {
               @Override
               public final void accept(Throwable error) {
                  dismissProgress(RegisterActivity.this);
                  Toast.makeText(RegisterActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
               }
            });
   }

   /**
    * Logs in with an existing account. In this class it is reached only through loginWechatUser,
    * when WeChat registration reports the openid as taken, so the loading indicator it dismisses
    * was shown by requestWechatAccessToken. The password is encrypted once, and that same value is
    * both sent as pwd and stored on the saved user.
    */
   private final void loginAccount(String username, String password) {
      final String encryptedPassword = CryptoUtil.encrypt(password);
      RxHttpFormParam request = RxHttp.postForm("api/dologin");
      request.add("appid", "YOUR_APP_ID");
      request.add("username", username);
      request.add("pwd", encryptedPassword);
      request.asClass(ApiModel.class).to(RxLife.toMain(this))
            .subscribe(new Consumer<ApiModel>() {
               @Override
               public final void accept(ApiModel apiModel) {
                  dismissProgress(RegisterActivity.this);
                  Intrinsics.checkNotNullExpressionValue(apiModel, "apiModel");
                  // Code 200 is the only success value checked; any other code shows the server
                  // message, or a generic network error when the message is empty.
                  if (apiModel.getCode() == 200) {
                     Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                     User user = apiModel.getObj();
                     Intrinsics.checkNotNullExpressionValue(user, "user");
                     // The user object from the server gets the encrypted password, not the typed
                     // one, before it is saved.
                     user.setPassword(encryptedPassword);
                     // The user is saved before the UserEvent is posted and before finish runs, so
                     // the stored user is in place when the event goes out.
                     UserManager.getInstance().saveUser(user);
                     EventBus.getDefault().post(new UserEvent());
                     // VipActivity opens only for a flow started with isBuy true and a user whose
                     // getIsVip() is 0; in every success case this activity then finishes.
                     if (isBuy(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                     }

                     RegisterActivity.this.finish();
                  } else if (TextUtils.isEmpty(apiModel.getMsg())) {
                     showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), "网络异常，请重试！");
                  } else {
                     showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), apiModel.getMsg());
                  }

               }
            }, new Consumer<Throwable>() {
               @Override
               public final void accept(Throwable error) {
                  dismissProgress(RegisterActivity.this);
                  showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), "登录失败");
               }
            });
   }

   /**
    * Form registration, called only by checkAndRegister after all input checks pass. It shows the
    * loading indicator and posts the name and encrypted password. Both callbacks hide the
    * indicator before reacting.
    */
   private final void register(String username, String password) {
      this.showLoading("请稍后...");
      final String encryptedPassword = CryptoUtil.encrypt(password);
      RxHttpFormParam request = RxHttp.postForm("api/doRegister");
      request.add("appid", "YOUR_APP_ID");
      request.add("username", username);
      request.add("pwd", encryptedPassword);
      // The form route sends loginType 1, while registerWechatUser sends 2 together with a
      // nickName.
      request.add("loginType", "1");
      request.asClass(ApiModel.class).to(RxLife.toMain(this))
            .subscribe(new Consumer<ApiModel>() {
               @Override
               public final void accept(ApiModel apiModel) {
                  dismissProgress(RegisterActivity.this);
                  Intrinsics.checkNotNullExpressionValue(apiModel, "apiModel");
                  // Outcomes are tested in order: 200 is success, code 1 gets its own fixed
                  // message, and any other code shows the server msg when present. For example,
                  // code 500 with an empty msg shows the generic network error.
                  if (apiModel.getCode() == 200) {
                     Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                     User user = apiModel.getObj();
                     Intrinsics.checkNotNullExpressionValue(user, "user");
                     user.setPassword(encryptedPassword);
                     UserManager.getInstance().saveUser(user);
                     EventBus.getDefault().post(new UserEvent());
                     if (isBuy(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                     }

                     RegisterActivity.this.finish();
                  } else if (apiModel.getCode() == 1) {
                     // Code 1: the account name is already taken
                     showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), "账号已存在");
                  } else if (!TextUtils.isEmpty(apiModel.getMsg())) {
                     showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), apiModel.getMsg());
                  } else {
                     showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), "网络异常，请重试！");
                  }

               }
            }, new Consumer<Throwable>() {
               @Override
               public final void accept(Throwable error) {
                  dismissProgress(RegisterActivity.this);
                  showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), "网络异常，请重试！");
               }
            });
   }

   /**
    * Registers the WeChat profile as an account, using the openid as the username and its
    * encryption as the password, with loginType 2 and the nickname. Unlike register, progress is
    * dismissed per branch. Code 1 hands over to loginWechatUser, whose callbacks dismiss the
    * indicator instead.
    */
   private final void registerWechatUser(final WechatUserInfo userInfo) {
      // The openid itself is encrypted to act as the password; on success the saved user gets this
      // same value.
      final String encryptedPassword = CryptoUtil.encrypt(userInfo.openid);
      RxHttpFormParam request = RxHttp.postForm("api/doRegister");
      request.add("appid", "YOUR_APP_ID");
      request.add("username", userInfo.openid);
      request.add("pwd", encryptedPassword);
      request.add("loginType", "2");
      request.add("nickName", userInfo.nickname);
      request.asClass(ApiModel.class).to(RxLife.toMain(this))
            .subscribe(new Consumer<ApiModel>() {
               @Override
               public final void accept(ApiModel apiModel) {
                  Intrinsics.checkNotNullExpressionValue(apiModel, "apiModel");
                  // Code 200 saves the user and finishes like the other routes; code 1 keeps the
                  // indicator up for the login that follows; other codes show the message or the
                  // generic network error.
                  if (apiModel.getCode() == 200) {
                     dismissProgress(RegisterActivity.this);
                     Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                     User user = apiModel.getObj();
                     Intrinsics.checkNotNullExpressionValue(user, "user");
                     user.setPassword(encryptedPassword);
                     UserManager.getInstance().saveUser(user);
                     EventBus.getDefault().post(new UserEvent());
                     if (isBuy(RegisterActivity.this) && user.getIsVip() == 0) {
                        AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                     }

                     RegisterActivity.this.finish();
                  } else if (apiModel.getCode() == 1) {
                     // The WeChat account is already registered, so log in with it instead
                     RegisterActivity activity = RegisterActivity.this;
                     // The raw openid goes in as the password because loginAccount applies
                     // CryptoUtil.encrypt itself, just as this method did for pwd.
                     String username = userInfo.openid;
                     Intrinsics.checkNotNullExpressionValue(username, "userInfo.openid");
                     String password = userInfo.openid;
                     Intrinsics.checkNotNullExpressionValue(password, "userInfo.openid");
                     loginWechatUser(activity, username, password);
                  } else {
                     dismissProgress(RegisterActivity.this);
                     if (TextUtils.isEmpty(apiModel.getMsg())) {
                        showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), "网络异常，请重试！");
                     } else {
                        showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), apiModel.getMsg());
                     }

                  }
               }
            }, new Consumer<Throwable>() {
               @Override
               public final void accept(Throwable error) {
                  dismissProgress(RegisterActivity.this);
                  showErrorTip(RegisterActivity.this, (LinearLayout)RegisterActivity.this.findViewCached(ViewIds.errorTip), "网络异常，请重试！");
               }
            });
   }

   /**
    * Starts the WeChat route only when the agree view is selected; otherwise it shows the
    * agreement tip. WechatAuth is initialised with the app id before its shared instance is asked
    * to log in. Only onSuccess continues the chain, passing the authorization code to
    * onWechatCode; cancel and failure just show a toast, and no loading indicator is up at that
    * point.
    */
   private final void wechatLogin() {
      ImageView agreeView = (ImageView)this.findViewCached(ViewIds.agree);
      Intrinsics.checkNotNullExpressionValue(agreeView, "agree");
      if (!agreeView.isSelected()) {
         this.showTip((LinearLayout)this.findViewCached(ViewIds.errorTip), "请阅读并勾选用户协议");
      } else {
         WechatAuth.init(this, "YOUR_WECHAT_APP_ID");
         WechatAuth.getInstance().login(new WechatAuth.LoginCallback() {
            @Override
            public void onCancel() {
               Toast.makeText(RegisterActivity.this, "用户取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure() {
               Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String code) {
               Intrinsics.checkNotNullParameter(code, "code");
               RegisterActivity.onWechatCode(RegisterActivity.this, code);
            }
         });
      }

   }

   /**
    * Checks the form in a fixed order and stops at the first failure, showing one tip: account
    * empty, account shorter than 6, password empty, password shorter than 6, confirmation
    * different, agreement unchecked. Only when all pass does it call register. For example,
    * account "abcde" stops at the length check without reading the passwords, while "abcdef" with
    * password "12345" stops at the password length check.
    */
   private final void checkAndRegister() {
      View input = this.findViewCached(ViewIds.etAccount);
      Intrinsics.checkNotNullExpressionValue(input, "et_account");
      String username = ((EditText)input).getText().toString();
      LinearLayout tipLayout;
      String msg;
      if (username.length() == 0) {
         tipLayout = (LinearLayout)this.findViewCached(ViewIds.errorTip);
         msg = "请输入账号";
         this.showTip(tipLayout, msg);
      } else {
         // Used as a flag: set to 1 only when the password text is empty, and left at 0 otherwise.
         int passwordEmpty = 0;
         if (username.length() < 6) {
            tipLayout = (LinearLayout)this.findViewCached(ViewIds.errorTip);
            msg = "账号的长度不能少于6个字符";
            this.showTip(tipLayout, msg);
         } else {
            input = this.findViewCached(ViewIds.etPassword);
            Intrinsics.checkNotNullExpressionValue(input, "et_password");
            String password = ((EditText)input).getText().toString();
            if (password.length() == 0) {
               passwordEmpty = 1;
            }

            if (passwordEmpty != 0) {
               tipLayout = (LinearLayout)this.findViewCached(ViewIds.errorTip);
               msg = "请输入密码";
               this.showTip(tipLayout, msg);
            } else if (password.length() < 6) {
               tipLayout = (LinearLayout)this.findViewCached(ViewIds.errorTip);
               msg = "密码的长度不能少于6个字符";
               this.showTip(tipLayout, msg);
            } else {
               input = this.findViewCached(ViewIds.etPassword1);
               Intrinsics.checkNotNullExpressionValue(input, "et_password1");
               // The confirmation must equal the password exactly; its length is not checked on
               // its own, because equality with a password that passed the length check already
               // covers it.
               if (!Intrinsics.areEqual(password, ((EditText)input).getText().toString())) {
                  tipLayout = (LinearLayout)this.findViewCached(ViewIds.errorTip);
                  msg = "密码不一致";
                  this.showTip(tipLayout, msg);
               } else {
                  ImageView agreeView = (ImageView)this.findViewCached(ViewIds.agree);
                  Intrinsics.checkNotNull(agreeView);
                  if (!agreeView.isSelected()) {
                     tipLayout = (LinearLayout)this.findViewCached(ViewIds.errorTip);
                     msg = "请阅读并勾选用户协议";
                     this.showTip(tipLayout, msg);
                  } else {
                     // The raw password is passed; register encrypts it before sending.
                     this.register(username, password);
                  }
               }
            }
         }
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.login_activity_register;
   }

   /**
    * Adds a back button that finishes the screen and a right text button that opens LoginActivity
    * with the current isBuy value, then makes the bar background fully transparent. It also
    * registers the app with the WeChat SDK and reads the isBuy extra into fromBuy. The login
    * button reads fromBuy when tapped, so it sees the value set at the end of this method.
    */
   @Override
   protected void initViews() {
      int topBarId = ViewIds.topBar;
      ((QMUITopBarLayout)this.findViewCached(topBarId)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            RegisterActivity.this.finish();
         }
      });
      Button tvPassword = ((QMUITopBarLayout)this.findViewCached(topBarId)).addRightTextButton("密码登录", R.id.top_bar_right_text);
      tvPassword.setTextColor(Color.parseColor("#212832"));
      tvPassword.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LoginActivity.companion.launch(RegisterActivity.this, isBuy(RegisterActivity.this));
         }
      });
      ((QMUITopBarLayout)this.findViewCached(topBarId)).setBackgroundAlpha(0);
      // The WeChat API object is created and registered with the same app id that wechatLogin and
      // the token request use.
      IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
      this.fromBuy = this.getIntent().getBooleanExtra("isBuy", false);
   }

   @Override
   protected boolean isTitleBarEnabled() {
      return true;
   }

   /**
    * Returns the view for viewId, calling findViewById only when the map holds no non-null entry
    * for that id. A null result is stored too, but get returns null for it, so the next call
    * searches again. Ids that exist are found once and then reused.
    */
   public View findViewCached(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(viewId);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * One click handler for the whole screen. It compares the clicked view with each cached view in
    * turn and runs the first match: the two password eye toggles, submit, WeChat login, the
    * errorTip tap that flips the agree box, and the two document links. A null view makes
    * checkNotNullParameter throw, and a view that matches none does nothing.
    */
   public final void onItemBtnClick(View it) {
      Intrinsics.checkNotNullParameter(it, "v");
      int buttonId;
      if (Intrinsics.areEqual(it, (QMUIAlphaImageButton)this.findViewCached(ViewIds.passwordOp))) {
         buttonId = ViewIds.passwordOp;
         QMUIAlphaImageButton toggle = (QMUIAlphaImageButton)this.findViewCached(buttonId);
         Intrinsics.checkNotNullExpressionValue(toggle, "passwordOp");
         // The selected state is flipped first, so the value read below is the new one. Selected
         // shows the text with the open-eye icon; unselected masks it with the closed-eye icon.
         toggle.setSelected(!((QMUIAlphaImageButton)this.findViewCached(buttonId)).isSelected());
         QMUIAlphaImageButton current = (QMUIAlphaImageButton)this.findViewCached(buttonId);
         Intrinsics.checkNotNullExpressionValue(current, "passwordOp");
         TransformationMethod method;
         EditText editText;
         if (current.isSelected()) {
            ((QMUIAlphaImageButton)this.findViewCached(buttonId)).setImageResource(R.mipmap.login_password_show);
            editText = (EditText)this.findViewCached(ViewIds.etPassword);
            Intrinsics.checkNotNullExpressionValue(editText, "et_password");
            method = HideReturnsTransformationMethod.getInstance();
         } else {
            ((QMUIAlphaImageButton)this.findViewCached(buttonId)).setImageResource(R.mipmap.login_password_hide);
            editText = (EditText)this.findViewCached(ViewIds.etPassword);
            Intrinsics.checkNotNullExpressionValue(editText, "et_password");
            method = PasswordTransformationMethod.getInstance();
         }

         editText.setTransformationMethod(method);
         EditText passwordText = (EditText)this.findViewCached(ViewIds.etPassword);
         // Puts the cursor after the last character once the transformation has been swapped.
         passwordText.setSelection(passwordText.length());
      } else if (Intrinsics.areEqual(it, (QMUIAlphaImageButton)this.findViewCached(ViewIds.password1Op))) {
         buttonId = ViewIds.password1Op;
         QMUIAlphaImageButton toggle = (QMUIAlphaImageButton)this.findViewCached(buttonId);
         Intrinsics.checkNotNullExpressionValue(toggle, "password1Op");
         toggle.setSelected(!((QMUIAlphaImageButton)this.findViewCached(buttonId)).isSelected());
         QMUIAlphaImageButton current = (QMUIAlphaImageButton)this.findViewCached(buttonId);
         Intrinsics.checkNotNullExpressionValue(current, "password1Op");
         TransformationMethod method;
         EditText editText;
         if (current.isSelected()) {
            ((QMUIAlphaImageButton)this.findViewCached(buttonId)).setImageResource(R.mipmap.login_password_show);
            editText = (EditText)this.findViewCached(ViewIds.etPassword1);
            Intrinsics.checkNotNullExpressionValue(editText, "et_password1");
            method = HideReturnsTransformationMethod.getInstance();
         } else {
            ((QMUIAlphaImageButton)this.findViewCached(buttonId)).setImageResource(R.mipmap.login_password_hide);
            editText = (EditText)this.findViewCached(ViewIds.etPassword1);
            Intrinsics.checkNotNullExpressionValue(editText, "et_password1");
            method = PasswordTransformationMethod.getInstance();
         }

         editText.setTransformationMethod(method);
         EditText passwordText = (EditText)this.findViewCached(ViewIds.etPassword1);
         passwordText.setSelection(passwordText.length());
      } else if (Intrinsics.areEqual(it, (QMUIAlphaImageButton)this.findViewCached(ViewIds.submit))) {
         this.checkAndRegister();
      } else if (Intrinsics.areEqual(it, (QMUIAlphaImageButton)this.findViewCached(ViewIds.wechatLogin))) {
         this.wechatLogin();
      } else if (Intrinsics.areEqual(it, (LinearLayout)this.findViewCached(ViewIds.errorTip))) {
         int agreeId = ViewIds.agree;
         ImageView agreeView = (ImageView)this.findViewCached(agreeId);
         Intrinsics.checkNotNullExpressionValue(agreeView, "agree");
         ImageView currentAgree = (ImageView)this.findViewCached(agreeId);
         Intrinsics.checkNotNullExpressionValue(currentAgree, "agree");
         agreeView.setSelected(!currentAgree.isSelected());
         ImageView updatedAgree = (ImageView)this.findViewCached(agreeId);
         Intrinsics.checkNotNullExpressionValue(updatedAgree, "agree");
         boolean selected = updatedAgree.isSelected();
         ImageView checkbox = (ImageView)this.findViewCached(agreeId);
         int imageRes;
         if (selected) {
            imageRes = R.mipmap.login_checkbox_sel;
         } else {
            imageRes = R.mipmap.login_checkbox_nor;
         }

         checkbox.setImageResource(imageRes);
      } else if (Intrinsics.areEqual(it, (TextView)this.findViewCached(ViewIds.userAgreement))) {
         // The two document links open PrivacyActivity, passing 1 for the user agreement view and
         // 0 for the privacy policy view.
         PrivacyActivity.Companion.start(this, 1);
      } else if (Intrinsics.areEqual(it, (TextView)this.findViewCached(ViewIds.privacyPolicy))) {
         PrivacyActivity.Companion.start(this, 0);
      }

   }

   /**
    * Static forwarders used by the anonymous callbacks and listeners above. Each takes the
    * activity explicitly and calls the matching private member. Together they chain the WeChat
    * route: code, then token, then profile, then register, then login.
    */
   public static final void onWechatCode(RegisterActivity activity, String code) {
      activity.requestWechatAccessToken(code);
   }

   public static final void onWechatAccessToken(RegisterActivity activity, String openid, String token) {
      activity.requestWechatUserInfo(openid, token);
   }

   /**
    * Used by the network callbacks to hide the indicator that showLoading put up.
    */
   public static final void dismissProgress(RegisterActivity activity) {
      activity.hideLoading();
   }

   /**
    * Reads fromBuy for the success callbacks and for the top bar's login button.
    */
   public static final boolean isBuy(RegisterActivity activity) {
      return activity.fromBuy;
   }

   public static final void loginWechatUser(RegisterActivity activity, String username, String password) {
      activity.loginAccount(username, password);
   }

   public static final void onWechatUserInfo(RegisterActivity activity, WechatUserInfo userInfo) {
      activity.registerWechatUser(userInfo);
   }

   /**
    * Forwards to the inherited showErrorTip with the errorTip layout that the callers pass in.
    */
   public static final void showErrorTip(RegisterActivity activity, View view, String msg) {
      activity.showErrorTip(view, msg);
   }
}
