/*
 * Drives VipActivity under Robolectric against an in-memory BackendServer that setUp starts on a
 * free port, with the RxHttp, WeChat sign-in and WeChat Pay base URLs all pointed at it, so each
 * test gets fresh plans, accounts and orders. Each test builds the activity, waits for the plan
 * prices to load, clicks plans and the open button, and then plays WeChat's answer by handing a
 * PayResp to WXPayEntryActivity. The helpers find dialogs and views by their text. waitFor
 * alternates advancing the main looper's clock with real sleeps, so that both the network threads
 * and the posted callbacks get to run.
 */
package com.zenbevex.iwenk.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;
import com.zenbevex.iwenk.game.ad.AppConfig;
import com.zenbevex.iwenk.game.loginAndVip.model.ApiModel;
import com.zenbevex.iwenk.game.loginAndVip.model.User;
import com.zenbevex.iwenk.game.loginAndVip.ui.VipActivity;
import com.zenbevex.iwenk.game.util.NetworkInit;
import com.zenbevex.iwenk.game.util.UserManager;
import com.zenbevex.iwenk.game.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseJobTest {
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = BackendServer.start(0);
        RxHttp.setBaseUrl(s.url());
        NetworkInit.wechatApiBase = s.url();
        NetworkInit.wechatPayBase = s.url();
        // Set to true so the purchase test can show that a successful payment turns ads off.
        AppConfig.showAd = true;
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void vipPurchasePaysThroughWechatAndOpensVip() throws Exception {
        register("buyer");
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The first plan's price shows that the plan list arrived; before any pick, the open
        // button shows that first plan at ¥68.
        waitFor(() -> text(a, R.id.price1).equals("¥68"));
        assertEquals("¥68  开通VIP", text(a, R.id.openVip));
        // Picking the second plan (¥38, productKey 2) is why the saved vipType below is "2".
        a.findViewById(R.id.vipLayout2).performClick();
        assertEquals("¥38  开通VIP", text(a, R.id.openVip));
        a.findViewById(R.id.openVip).performClick();
        // The payment stops at the install-WeChat dialog; by then the server has accepted the
        // unified order, so lastOrderNo is set but the user is not yet VIP.
        waitFor(() -> dialogShown("请先安装微信"));
        String order = s.lastOrderNo();
        assertNotNull(order);
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(a.isFinishing());
        // The order must be marked paid before WeChat's answer arrives, or the server's
        // api/updateVip refuses it as unpaid.
        s.markPaid(order);
        deliver(0);
        waitFor(a::isFinishing);
        User u = UserManager.getInstance().getCurUser();
        assertEquals(1, u.getIsVip());
        assertEquals("2", u.getVipType());
        assertEquals(order, u.getOrderNo());
        assertFalse(u.isOpenVipFaild());
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.showAd);
    }

    @Test
    public void vipPricesLoadFailureOffersRetry() throws Exception {
        // A server started and stopped at once leaves a URL with nothing listening, so the price
        // request fails.
        BackendServer dead = BackendServer.start(0);
        dead.stop();
        RxHttp.setBaseUrl(dead.url());
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> dialogShown("会员数据加载失败"));
        // Pointing back at the live server before clicking retry is what lets the second load
        // succeed.
        RxHttp.setBaseUrl(s.url());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重试").performClick();
        waitFor(() -> text(a, R.id.price3).equals("¥18"));
        assertEquals("¥38", text(a, R.id.originalPrice3));
        assertFalse(a.isFinishing());
        // With the third plan removed, the list has two plans; the test expects the new activity
        // to offer an exit, which finishes it.
        s.plans().remove(2);
        VipActivity b = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出").performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void vipPlanPickAndPayBranches() throws Exception {
        // Only the first plan's name changes; the test then expects the open button, clicked
        // before any pick, to show the load-failure dialog at once, with no waiting.
        s.plans().get(0).put("productName", "终身会员");
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> text(a, R.id.price2).equals("¥38"));
        a.findViewById(R.id.openVip).performClick();
        assertTrue(dialogShown("会员数据加载失败"));
        a.findViewById(R.id.vipLayout3).performClick();
        assertEquals("¥18  开通VIP", text(a, R.id.openVip));
        assertTrue(a.findViewById(R.id.vipLayout3).isSelected());
        assertFalse(a.findViewById(R.id.vipLayout1).isSelected() || a.findViewById(R.id.vipLayout2).isSelected());
        // A different key makes the server's signature check fail, so it answers 签名错误 and records
        // no order, leaving lastOrderNo null.
        s.setApiKey("another key");
        a.findViewById(R.id.openVip).performClick();
        waitFor(() -> dialogShown("签名错误"));
        assertNull(s.lastOrderNo());
        s.setApiKey("YOUR_WECHAT_API_KEY");
        a.findViewById(R.id.openVip).performClick();
        waitFor(() -> dialogShown("请先安装微信"));
        assertNotNull(s.lastOrderNo());
        // -2 is the WeChat SDK's user-cancel code; the activity must stay open, and no current
        // user exists yet.
        deliver(-2);
        waitFor(() -> dialogShown("取消支付"));
        assertFalse(a.isFinishing());
        assertNull(UserManager.getInstance().getCurUser());
        // Marking the registered user VIP locally is what makes the open button answer 您已经是会员了.
        User vip = register("member");
        vip.setIsVip(1);
        UserManager.getInstance().saveUser(vip);
        a.findViewById(R.id.openVip).performClick();
        assertTrue(dialogShown("您已经是会员了"));
        a.findViewById(R.id.agreement).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void vipUpdateRetriesThenKeepsPaidResult() throws Exception {
        register("payer");
        VipActivity a = payMonthly();
        // There is no markPaid here, so every api/updateVip call is answered 订单未支付.
        deliver(0);
        for (int retry = 0; retry < 3; retry++) {
            // About a second of real time with the looper drained lets each failed request come
            // back without the clock moving; the activity must still be open, and idleFor then
            // advances the clock one second for the next try.
            for (int i = 0; i < 20; i++, Thread.sleep(50)) shadowMainLooper().idle();
            assertFalse(a.isFinishing());
            shadowMainLooper().idleFor(Duration.ofSeconds(1));
        }
        waitFor(a::isFinishing);
        User u = UserManager.getInstance().getCurUser();
        // After the tries, the user is still kept as VIP, with the failure flag set and vipType 1
        // from the monthly plan's productKey.
        assertTrue(u.getIsVip() == 1 && u.isOpenVipFaild() && "1".equals(u.getVipType()));
        assertEquals(s.lastOrderNo(), u.getOrderNo());
        register("offline");
        VipActivity b = payMonthly();
        // With the server stopped, the update cannot reach it at all; the test expects the same
        // outcome for this second user.
        s.stop();
        deliver(0);
        waitFor(b::isFinishing);
        u = UserManager.getInstance().getCurUser();
        assertTrue(u.getIsVip() == 1 && u.isOpenVipFaild() && "offline".equals(u.getUsername()));
        // Gives tearDown a running server to stop in place of the one stopped above.
        s = BackendServer.start(0);
    }

    private VipActivity payMonthly() throws Exception {
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> text(a, R.id.price3).equals("¥18"));
        a.findViewById(R.id.vipLayout3).performClick();
        String before = s.lastOrderNo();
        a.findViewById(R.id.openVip).performClick();
        // On a second purchase within a test, waiting only for a non-null number would pass at
        // once, so this waits for a number other than the one before the click.
        waitFor(() -> s.lastOrderNo() != null && !s.lastOrderNo().equals(before));
        waitFor(() -> dialogShown("请先安装微信"));
        return a;
    }

    private static void deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Only create() is run, and onResp is called directly in place of WeChat's SDK; 0 is the
        // success code.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
    }

    /**
     * Registers through a plain synchronous OkHttp call rather than the app, then makes the
     * returned account the current user; a name already registered on this server gets code 1 and
     * no obj.
     */
    private User register(String name) throws Exception {
        FormBody form = new FormBody.Builder().add("appid", "YOUR_APP_ID").add("username", name).add("pwd", "digest").build();
        String json = new OkHttpClient().newCall(new Request.Builder().url(s.url() + "api/doRegister").post(form).build()).execute().body().string();
        User u = new Gson().fromJson(json, ApiModel.class).getObj();
        UserManager.getInstance().saveUser(u);
        return u;
    }

    private static String text(VipActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean dialogShown(String text) {
        // Scans every dialog shown so far, not only the latest, so an earlier dialog with the text
        // still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (has(d.getWindow().getDecorView(), text)) return true;
        return false;
    }

    private static boolean has(View v, String text) {
        return find(v, text) != null;
    }

    private static View find(View v, String text) {
        // Searches depth-first and returns the first TextView whose text matches exactly;
        // contentEquals compares the CharSequence without converting it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds; each advances the looper's clock 100 ms and sleeps 50 ms of
        // real time so network threads can answer, about 5 s of real time in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checks once more, so a condition that never held fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
