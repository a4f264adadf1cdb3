/*
 * Drives the register, login, WeChat sign-in and password-change screens under Robolectric against
 * a local BackendServer. Each action is checked by the dialog text it leaves, the latest toast,
 * the user UserManager stores, the count of UserEvent posts and the screen started next. Each test
 * gets a fresh server on a free port with RxHttp and the WeChat API base pointed at it, an empty
 * "user" preference file and this instance subscribed on EventBus. Helpers type into fields, click
 * and wait out loading dialogs, seed or check accounts by calling the backend directly, and play
 * WeChat's side of sign-in.
 */
package com.zenbevex.iwenk.game;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenbevex.iwenk.game.loginAndVip.model.*;
import com.zenbevex.iwenk.game.loginAndVip.ui.*;
import com.zenbevex.iwenk.game.util.*;
import com.zenbevex.iwenk.game.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.BackendServer;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Counts UserEvent posts; JUnit builds a new instance per test, so it starts at 0 and tests
     * assert 1 after a sign-in and 0 after refusals.
     */
    private int events;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; url() then gives the base both HTTP clients
        // use.
        server = BackendServer.start(0);
        RxHttp.setBaseUrl(server.url());
        NetworkInit.wechatApiBase = server.url();
        // commit, not apply, so the clear is written before any screen reads it; getCurUser then
        // returns null until a test saves a user.
        app.getSharedPreferences("user", 0).edit().clear().commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering lets the next test's instance be the only subscriber counting events.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onUser(UserEvent event) {
        events++;
    }

    @Test
    public void registerKeepsNewUserAndGoesOnToVip() throws Exception {
        // isBuy true is the case in which a successful register is expected to go on to
        // VipActivity.
        RegisterActivity a = start(RegisterActivity.class, true);
        type(a, R.id.etAccount, "player1", R.id.etPassword, "123456", R.id.etPassword1, "123456");
        // Clicking errorTip accepts the agreement; without it submit stops at the agreement
        // prompt, as the next test shows.
        a.findViewById(R.id.errorTip).performClick();
        act(a, R.id.submit);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        User user = UserManager.getInstance().getCurUser();
        assertEquals("player1", user.getUsername());
        // The stored password is the digest string, not the typed text.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", user.getPassword());
        // Logging in through the backend directly proves the account exists with that digest.
        assertEquals(200, login("player1", "123456").getCode());
        assertEquals(1, events);
        assertTrue(a.isFinishing());
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesBadInputAndTakenAccount() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, false);
        // Each step fixes one field so submit reaches the next check: empty account, account under
        // 6 characters ("abcde" has 5), empty password, short password, mismatch, agreement, then
        // the server's taken-account reply.
        assertEquals("请输入账号", act(a, R.id.submit));
        type(a, R.id.etAccount, "abcde");
        assertEquals("账号的长度不能少于6个字符", act(a, R.id.submit));
        type(a, R.id.etAccount, "player2");
        assertEquals("请输入密码", act(a, R.id.submit));
        type(a, R.id.etPassword, "12345");
        assertEquals("密码的长度不能少于6个字符", act(a, R.id.submit));
        type(a, R.id.etPassword, "123456", R.id.etPassword1, "654321");
        assertEquals("密码不一致", act(a, R.id.submit));
        type(a, R.id.etPassword1, "123456");
        assertEquals("请阅读并勾选用户协议", act(a, R.id.submit));
        a.findViewById(R.id.errorTip).performClick();
        // Seeds player2 on the server so the register call meets an existing account.
        account("player2", "other1");
        assertEquals("账号已存在", act(a, R.id.submit));
        // With the server stopped the request fails at the network; player3 is typed so the
        // failure cannot come from the taken account.
        server.stop();
        type(a, R.id.etAccount, "player3");
        assertEquals("网络异常，请重试！", act(a, R.id.submit));
        assertFalse(a.isFinishing());
        assertEquals(0, events);
    }

    @Test
    public void loginFromRegisterClosesBothAndGoesOnToVip() throws Exception {
        account("player4", "123456");
        RegisterActivity r = start(RegisterActivity.class, true);
        // The top bar's right text opens LoginActivity for a result; that exact intent is reused
        // so the result can be fed back below.
        r.findViewById(R.id.top_bar_right_text).performClick();
        Intent intent = shadowOf(r).getNextStartedActivityForResult().intent;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(a, R.id.etAccount, "player4", R.id.etPassword, "123456");
        a.findViewById(R.id.agreeLayout).performClick();
        act(a, R.id.loginButton);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CryptoUtil.encrypt("123456"), UserManager.getInstance().getCurUser().getPassword());
        assertEquals(1, events);
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Login finishes itself but not the register screen; only after its result code is
        // delivered and the looper runs does RegisterActivity finish too.
        assertFalse(r.isFinishing());
        shadowOf(r).receiveResult(intent, shadowOf(a).getResultCode(), null);
        shadowMainLooper().idle();
        assertTrue(r.isFinishing());
    }

    @Test
    public void loginRefusesBadInputAndShowsErrors() throws Exception {
        LoginActivity a = start(LoginActivity.class, false);
        assertEquals("请输入账号", act(a, R.id.loginButton));
        type(a, R.id.etAccount, "player5");
        assertEquals("请输入密码", act(a, R.id.loginButton));
        type(a, R.id.etPassword, "123456");
        assertEquals("请阅读并勾选用户协议", act(a, R.id.loginButton));
        a.findViewById(R.id.agreeLayout).performClick();
        assertEquals("账号或密码错误", act(a, R.id.loginButton));
        server.stop();
        type(a, R.id.etAccount, "player6");
        assertEquals("登录失败", act(a, R.id.loginButton));
        assertFalse(a.isFinishing());
        assertEquals(0, events);
    }

    @Test
    public void wechatSignInRegistersThenLogsIn() throws Exception {
        // Without an installed WeChat package the sign-in request cannot go out.
        installWechat();
        server.addWechatUser("code1", "openid1", "小明");
        // Two rounds with the same code: the first signs in a WeChat user the backend has not
        // seen, the second the same one again; both must store the same user and add one event
        // each.
        for (int round = 1; round <= 2; round++) {
            RegisterActivity a = start(RegisterActivity.class, false);
            a.findViewById(R.id.errorTip).performClick();
            a.findViewById(R.id.wechatLogin).performClick();
            // The request leaving the app shows as an activity started in WeChat's package.
            assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
            wechatAnswers(0, "code1");
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            User user = UserManager.getInstance().getCurUser();
            assertEquals("openid1", user.getUsername());
            assertEquals("小明", user.getNickName());
            // A WeChat user's stored password is the digest of its openid.
            assertEquals(CryptoUtil.encrypt("openid1"), user.getPassword());
            assertEquals(round, events);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void wechatSignInFailsWithoutWechatOrOnCancelOrBadCode() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, false);
        // Before agreeing, the WeChat button stops at the agreement prompt like the form buttons.
        assertEquals("请阅读并勾选用户协议", act(a, R.id.wechatLogin));
        a.findViewById(R.id.errorTip).performClick();
        act(a, R.id.wechatLogin);
        // With no WeChat package the login fails at once and only a toast appears.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        installWechat();
        act(a, R.id.wechatLogin);
        // An answer with errCode -2 ends in the cancel toast; a code the backend does not know
        // reaches the server and gives a separate failure toast.
        wechatAnswers(-2, null);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        act(a, R.id.wechatLogin);
        wechatAnswers(0, "unknown");
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, events);
    }

    @Test
    public void changePasswordStoresNewDigest() throws Exception {
        // account registers on the backend and returns the reply's user; saving it makes that user
        // signed in locally with the old digest.
        UserManager.getInstance().saveUser(account("player6", "oldpass"));
        ChangePasswordActivity a = start(ChangePasswordActivity.class, false);
        type(a, R.id.etPassword, "oldpass", R.id.etNewPassword, "newpass", R.id.etConfirmPassword, "newpass");
        act(a, R.id.confirmButton);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CryptoUtil.encrypt("newpass"), UserManager.getInstance().getCurUser().getPassword());
        assertEquals(200, login("player6", "newpass").getCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordRefusesBadInputAndWrongOldPassword() throws Exception {
        UserManager.getInstance().saveUser(account("player7", "oldpass"));
        ChangePasswordActivity a = start(ChangePasswordActivity.class, false);
        // Checks run in this order: empty old password, empty new one, new under 6 characters
        // ("short" has 5), confirm mismatch, and last the server's check of the old password,
        // which is why "wrongpass" is only refused at the end.
        assertEquals("请输入旧密码", act(a, R.id.confirmButton));
        type(a, R.id.etPassword, "wrongpass");
        assertEquals("请输入新密码", act(a, R.id.confirmButton));
        type(a, R.id.etNewPassword, "short");
        assertEquals("新密码的长度不能少于6个字符", act(a, R.id.confirmButton));
        type(a, R.id.etNewPassword, "newpass", R.id.etConfirmPassword, "newpas");
        assertEquals("密码不一致", act(a, R.id.confirmButton));
        type(a, R.id.etConfirmPassword, "newpass");
        assertEquals("原密码错误", act(a, R.id.confirmButton));
        // A refused change leaves the stored digest as it was.
        assertEquals(CryptoUtil.encrypt("oldpass"), UserManager.getInstance().getCurUser().getPassword());
        assertFalse(a.isFinishing());
    }

    /**
     * Builds the screen with an isBuy extra and runs it through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> type, boolean isBuy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("isBuy", isBuy);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Arguments alternate view id and text; an odd count throws at the last id.
     */
    private static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    // clicks, waits while a loading dialog ("...") shows, returns the latest dialog's text
    private static String act(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        return settle();
    }

    /**
     * Runs the main looper, then polls up to 100 times with 100 ms sleeps (about 10 s) while the
     * newest dialog is showing and its text ends in "...", giving background network work time to
     * post back. Returns the newest dialog's whole text even if it is dismissed, or null when none
     * was ever shown.
     */
    private static String settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowMainLooper().idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing() || !text(d.getWindow().getDecorView()).endsWith("...")) break;
            Thread.sleep(100);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : text(d.getWindow().getDecorView());
    }

    /**
     * Joins the text of this view and every descendant TextView depth-first with no separator;
     * other views add nothing.
     */
    private static String text(View v) {
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text += text(((ViewGroup) v).getChildAt(i));
        }
        return text;
    }

    /**
     * Posts a form straight to the backend and blocks for the parsed reply, without any screen;
     * params alternate name and value.
     */
    private static ApiModel call(String path, String... params) {
        RxHttpFormParam request = RxHttp.postForm(path);
        for (int i = 0; i < params.length; i += 2) request.add(params[i], params[i + 1]);
        return request.asClass(ApiModel.class).blockingFirst();
    }

    private static User account(String name, String password) {
        // Registers with the password digest, the form in which the screens store it, and returns
        // the user from the reply.
        return call("api/doRegister", "appid", "YOUR_APP_ID", "username", name, "pwd", CryptoUtil.encrypt(password), "loginType", "1").getObj();
    }

    private static ApiModel login(String name, String password) {
        // Returns the whole reply so callers can check its code.
        return call("api/dologin", "appid", "YOUR_APP_ID", "username", name, "pwd", CryptoUtil.encrypt(password));
    }

    private void installWechat() throws Exception {
        // Reads the SDK's expected WeChat signature by reflection and installs a package named
        // com.tencent.mm with it, so the SDK treats WeChat as present.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    // plays WeChat: sends its sign-in answer to the app's WXEntryActivity
    private void wechatAnswers(int errCode, String code) throws InterruptedException {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // Clearing earlier starts makes the next started activity read below the one send caused.
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity runs onCreate and handleIntent, which hands the answer to
        // WechatAuth and finishes; settle then waits for any network call the callback began.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        settle();
    }
}
