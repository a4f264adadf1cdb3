package com.zenbevex.iwenk.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The start command (README): starts the app as Android's launcher does, under Robolectric, and follows each activity
 * started from there, printing every screen's visible texts. A dialog with an "同意" (agree) button is agreed to, as a
 * user would. -Dactivity=<class> (relative to the app package when it starts with '.') and -Dextras=key=value,...
 * start another screen instead. Not matched by Surefire's default includes, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("/sdcard"); // shared storage, as on a device
        String name = System.getProperty("activity");
        // Null when the package has no launcher activity, in which case the loop below never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (name != null && !name.isEmpty()) {
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
            for (String pair : System.getProperty("extras", "").split(",")) {
                // Skips pairs without "=", including the single empty entry left when extras is
                // unset.
                if (!pair.contains("=")) continue;
                // Splits at the first "=", so a value may itself contain "=".
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                // "true"/"false" become booleans and whole numbers become ints, for example type=2
                // puts int 2. Digits beyond int range make parseInt throw.
                if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
                else intent.putExtra(key, value);
            }
        }
        // Follows at most 8 screens, stopping early once a screen starts nothing.
        for (int screens = 0; intent != null && screens < 8; screens++) {
            // Throws unless the component names an Activity subclass that is on the test
            // classpath.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(activity);
            System.out.println("=== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + " ===");
            dump(activity.getWindow().getDecorView(), 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  --- dialog ---");
                dump(dialog.getWindow().getDecorView(), 2);
                View agree = find(dialog.getWindow().getDecorView(), "同意");
                if (agree != null) {
                    System.out.println("  --- clicked 同意 ---");
                    agree.performClick();
                    settle(activity);
                }
            }
            // Takes the intent off the queue, so each started activity is followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Runs the main looper and waits for background work until the screen starts another one, for 15 s at most. */
    private static void settle(Activity activity) throws InterruptedException {
        // 150 rounds of 100 ms cap the wait at 15 s. idleFor advances the looper's clock, while
        // sleep gives real background threads time to run.
        for (int i = 0; i < 150 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static String text(View v) {
        try {
            // Reflection lets any view with a public getText() count. Views without one give "".
            Object t = v.getClass().getMethod("getText").invoke(v);
            return t == null ? "" : t.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && text.contentEquals(text(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints every visible view with a non-empty getText() (TextView, QMUI's QMUIQQFaceView title, ...). */
    private static void dump(View v, int depth) {
        // A hidden view hides its whole subtree, unlike find, which still searches inside it.
        if (v.getVisibility() != View.VISIBLE) return;
        if (!text(v).isEmpty()) System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + ": " + text(v));
        if (v instanceof ViewGroup) {
            // Children are printed at the same indent as their parent.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth);
        }
    }
}
