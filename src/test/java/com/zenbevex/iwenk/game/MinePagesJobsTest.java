/*
 * Robolectric tests for the mine tab and the pages it opens. The first test taps the second tab
 * and expects each of four buttons to start its page, with the two policy buttons passing a type
 * extra. For each policy type, the second test checks the loaded asset and the title. It then
 * finishes the page load by hand and compares the JavaScript calls recorded by ScriptLog.
 * ScriptLog's static list is shared by every WebView, so it is cleared before each expectation.
 * The back helper closes a page through the QMUI top-bar back button.
 */
package com.zenbevex.iwenk.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.activity.AboutUsActivity;
import com.zenbevex.iwenk.game.activity.FeedbackActivity;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;
import com.zenbevex.iwenk.game.config.ContactConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MinePagesJobsTest.ScriptLog.class)
public class MinePagesJobsTest {

    /**
     * Shadow for every WebView in this class. It records each script passed to evaluateJavascript,
     * in call order, so the test can compare the exact calls a page makes.
     */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static and never cleared automatically, so it collects scripts from all WebViews until a
         * test clears it.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Delegating keeps the default shadow's own behaviour on top of the recording.
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    public void mineTabOpensFeedbackAboutAndPolicyPages() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the first child of the tabs container is taken to be the second tab.
        View tab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1);
        // A real down/up touch pair at (5,5) taps the tab through its touch handling, 50 ms apart.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling one second lets the pager's page change settle before its current item is read.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        int[] buttons = {R.id.feedback, R.id.aboutUs, R.id.privacyPolicy, R.id.userAgreement};
        // The last two buttons both open PrivacyActivity; only the type extra tells them apart.
        Class<?>[] pages = {FeedbackActivity.class, AboutUsActivity.class, PrivacyActivity.class, PrivacyActivity.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            // The policy buttons map to types by offset: i=2 gives type 0 and i=3 gives type 1.
            if (i >= 2) assertEquals(i - 2, next.getIntExtra("type", -1));
        }
    }

    @Test
    public void policyPagesLoadAssetAndFillNamesAndQq() throws Exception {
        String qq = ContactConfig.qq;
        String[] files = {"privacy_policy.html", "user_agreement.html", "vip.html"};
        String[] titles = {"隐私政策", "用户协议", "购买须知"};
        for (int type = 0; type < 3; type++) {
            ScriptLog.scripts.clear();
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            WebView web = page.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            assertEquals("file:///android_asset/" + files[type], shadow.getLastLoadedUrl());
            assertEquals(titles[type], ((QMUITopBarLayout) page.findViewById(R.id.topBar)).getTopBar().getTitleView().getText().toString());
            // The shadow never really loads the page, so onPageFinished is called by hand to
            // trigger the page's scripts.
            shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
            List<String> expected = new ArrayList<>(List.of("setCompany('" + page.getString(R.string.companyname) + "')",
                    "textModify('" + page.getString(R.string.app_name) + "')", "setQQ('" + qq + "')"));
            // Only type 2 (vip.html) makes two extra calls after the three shared ones, so the
            // expected list has five entries.
            if (type == 2) expected.addAll(List.of("setVipContent('个性刘海壁纸，壁纸DIY，海量壁纸下载，无广告打扰')", "setqq('" + qq + "')"));
            assertEquals(expected, ScriptLog.scripts);
            String html = asset(files[type]);
            // Each recorded call must name a function its asset defines. For example, "setQQ('…')"
            // is cut after '(' to "setQQ(", and the html must contain "function setQQ(".
            for (String call : expected) assertTrue(call, html.contains("function " + call.substring(0, call.indexOf('(') + 1)));
            back(page);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        page.findViewById(R.id.tv_submit).performClick();
        // Submitting with the fields left empty is still expected to show the thanks toast and
        // finish the page.
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // A fresh instance is used because the first one is already finishing.
        page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndQq() throws Exception {
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The expected label is built from the package's versionName, prefixed with "V".
        String version = page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName;
        assertEquals("V" + version, ((TextView) page.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("客服QQ: " + ContactConfig.qq, ((TextView) page.findViewById(R.id.tv_customer_service)).getText().toString());
        back(page);
        assertTrue(page.isFinishing());
    }

    /**
     * Clicks the left back item of the QMUI top bar, then idles the main looper so that posted
     * work, such as finishing, runs before the caller checks isFinishing.
     */
    private static void back(Activity page) {
        page.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        shadowMainLooper().idle();
    }

    private static String asset(String name) throws Exception {
        // Reads the named file from the application's assets in full as UTF-8, and closes the
        // stream even if the read fails.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
