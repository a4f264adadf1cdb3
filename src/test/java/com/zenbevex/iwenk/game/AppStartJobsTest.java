/*
 * Covers start-up under Robolectric: StartActivity's privacy dialog gate, LauncherActivity's
 * remote config fetch that turns ads on or off, and MainActivity's tabs and banner. Config comes
 * from a local BackendServer or from an HttpServer that answers every request with 500. Results
 * are read from AppConfig's static fields and from the activities each screen starts; since those
 * fields outlive a test, tests set skipAds or the app name before relying on them.
 */
package com.zenbevex.iwenk.game;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.sun.net.httpserver.HttpServer;
import com.zenbevex.iwenk.game.activity.LauncherActivity;
import com.zenbevex.iwenk.game.activity.PrivacyActivity;
import com.zenbevex.iwenk.game.activity.StartActivity;
import com.zenbevex.iwenk.game.ad.AppConfig;
import com.zenbevex.iwenk.game.fragment.HomeFrament;
import com.zenbevex.iwenk.game.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {
    /**
     * Key under which the config is put on the backend; it equals the package name.
     */
    private static final String KEY = "com.zenbevex.iwenk.game";
    private final Application app = RuntimeEnvironment.getApplication();

    private StartActivity start() {
        // Starting from the launch intent makes StartActivity open as it would from the home
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** Idles the main looper and waits for background work until the activity starts another one (10 s at most). */
    private static Intent next(Activity a) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static Intent launchWithConfig(BackendServer s, String status) throws Exception {
        // status picks the ad mode: the tests show "1" leaves skipAds false and "0" sets it true.
        s.putConfig(KEY, Map.of("appName", "计分板", "status", status, "huawei", "h", "vivo", "v", "xiaomi", "x", "oppo", "o"));
        RxHttp.setBaseUrl(s.url());
        // Cleared first so the status-0 case can show the config's name was not applied.
        AppConfig.setAppName(null);
        LauncherActivity l = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = next(l);
        assertTrue(l.isFinishing());
        return next;
    }

    @Test
    public void appStartAsksPrivacyOnceThenOpensLauncher() throws Exception {
        assertSame(app, App.getContext());
        StartActivity first = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_privacy_policy).performClick();
        Intent link = shadowOf(first).getNextStartedActivity();
        assertOpens(PrivacyActivity.class, link);
        assertEquals(0, link.getIntExtra("type", -1));
        dialog.findViewById(R.id.tv_dialog_user_agreement).performClick();
        assertEquals(1, shadowOf(first).getNextStartedActivity().getIntExtra("type", -1));
        dialog.findViewById(R.id.btn_dialog_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(first.isFinishing());
        assertOpens(LauncherActivity.class, shadowOf(first).getNextStartedActivity());

        StartActivity again = start();
        // The latest dialog is still the old one, so the second start showed none: the stored
        // agreement skips it and the screen goes straight on.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        assertOpens(LauncherActivity.class, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void privacyRefusedClosesAppAndAsksAgain() {
        StartActivity first = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_disagree).performClick();
        assertTrue(first.isFinishing());
        // Disagreeing finishes without starting anything and stores no answer, so the next start
        // asks again with a new dialog.
        assertNull(shadowOf(first).getNextStartedActivity());

        StartActivity again = start();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void launcherTurnsAdsOnAndGoesToMainAfterSplash() throws Exception {
        BackendServer s = BackendServer.start(0);
        try {
            assertOpens(MainActivity.class, launchWithConfig(s, "1"));
            assertFalse(AppConfig.skipAds);
            assertEquals("计分板", AppConfig.getAppName());
            assertEquals("h/v/x/o", AppConfig.getHuaweiId() + "/" + AppConfig.getVivoId() + "/"
                    + AppConfig.getXiaomiId() + "/" + AppConfig.getOppoId());
            assertTrue(TTAdSdk.isInitSuccess());
        } finally {
            s.stop();
        }
    }

    @Test
    public void launcherGoesOnWithAdsOffForStatusZeroAndAfterRetries() throws Exception {
        BackendServer s = BackendServer.start(0);
        try {
            assertOpens(MainActivity.class, launchWithConfig(s, "0"));
            assertTrue(AppConfig.skipAds);
            assertNull(AppConfig.getAppName());
        } finally {
            s.stop();
        }
        // Counts requests to a server that fails every one; the launcher tries three times in all,
        // then still goes on to MainActivity with ads off.
        AtomicInteger hits = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", x -> {
            hits.incrementAndGet();
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        failing.start();
        try {
            RxHttp.setBaseUrl("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            // Set false first so the assertion shows the failure path turned ads off.
            AppConfig.skipAds = false;
            assertOpens(MainActivity.class, next(Robolectric.buildActivity(LauncherActivity.class).setup().get()));
            assertEquals(3, hits.get());
            assertTrue(AppConfig.skipAds);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void mainScreenSwitchesTabsAndShowsBannerOnlyWithAds() {
        AppConfig.skipAds = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUIViewPager pager = main.findViewById(R.id.pager);
        // The tabs view's first child holds the tab items.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertTrue(shown(main) instanceof HomeFrament);
        tap(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(main) instanceof MineFragment);
        tap(tabs.getChildAt(0));
        assertTrue(shown(main) instanceof HomeFrament);

        // Adds a child to the banner before start, then counts children after start: with ads on
        // it is removed, with ads off it stays, showing whether a banner load ran.
        for (boolean adsOn : new boolean[]{false, true}) {
            AppConfig.skipAds = !adsOn;
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
            FrameLayout banner = c.get().findViewById(R.id.bannerView);
            banner.addView(new View(c.get())); // the ad stand-in's banner load answers onError, which empties it
            c.start().resume().visible();
            shadowMainLooper().idle();
            assertEquals(adsOn ? 0 : 1, banner.getChildCount());
        }
    }

    /**
     * Resumed alone does not pick the page, since the pager may keep the other page resumed; the
     * visible-hint flag tells them apart.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getUserVisibleHint()) return f;
        }
        return null;
    }

    /**
     * Sends a down and an up event 50 ms apart at (5, 5), so views that react to touches see a tap
     * rather than a performClick.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowMainLooper().idle();
    }
}
