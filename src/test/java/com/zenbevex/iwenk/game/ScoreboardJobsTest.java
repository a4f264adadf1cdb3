/*
 * Robolectric tests for the scoreboard. They cover opening each sport from the home grid and
 * ScoreActivity's basketball clock, shot clock, fouls, possession, periods and overtime. They also
 * check the rule settings screen and its result, snapshot rows for other sports, and saved records
 * shown in HistoryActivity. The last test saves a screenshot to shared storage. Each helper click
 * idles the main looper, so assertions see work the click posted. Dialog helpers look only at the
 * latest shown dialog. Basketball tests clear the "shezhi" preferences first so the rule defaults
 * apply.
 */
package com.zenbevex.iwenk.game;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevex.iwenk.game.activity.HistoryActivity;
import com.zenbevex.iwenk.game.activity.ScoreActivity;
import com.zenbevex.iwenk.game.activity.SettingBaseketballRuleActivity;
import com.zenbevex.iwenk.game.entity.ScoreModel;
import com.zenbevex.iwenk.game.fragment.HomeFrament;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the rule screen writes: bisaitime (minutes), ersi (shot clock), fangui (foul
     * limit) and addTime (overtime minutes).
     */
    private final SharedPreferences rules = app.getSharedPreferences("shezhi", Context.MODE_PRIVATE);

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume; the idle then flushes
        // anything those steps posted.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowMainLooper().idle();
        return a;
    }

    private ScoreActivity score(String title, int type) {
        return start(ScoreActivity.class, new Intent(app, ScoreActivity.class).putExtra("title", title).putExtra("type", type));
    }

    private static void click(View v) {
        v.performClick();
        shadowMainLooper().idle();
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) click(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles 500 ms beyond the asked seconds, so a tick due exactly at the last second has fired.
     * For example, wait(3) idles 3500 ms.
     */
    private static void wait(int seconds) {
        shadowMainLooper().idleFor(Duration.ofMillis(seconds * 1000L + 500));
    }

    /**
     * Depth-first, parent before children, so the first matching visible view in tree order wins;
     * returns null when nothing matches.
     */
    private static View find(View v, Predicate<View> p) {
        if (v.getVisibility() == View.VISIBLE && p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    private static View inDialog(Predicate<View> p) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or the latest one is dismissed, so shows() is false after a
        // dialog closes.
        return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), p);
    }

    private static Predicate<View> says(String text) {
        return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    private static boolean shows(String text) {
        return inDialog(says(text)) != null;
    }

    /**
     * Fails with a NullPointerException if no shown dialog has a view with that text.
     */
    private static void press(String label) {
        click(inDialog(says(label)));
    }

    /**
     * Taps the team-name view, types into the dialog's edit box and confirms with the "确定" button.
     */
    private static void name(Activity a, int id, String name) {
        click(a, id);
        ((EditText) inDialog(v -> v instanceof EditText)).setText(name);
        press("确定");
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.list);
    }

    private static String row(Activity a, int position) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        return ((TextView) list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_score)).getText().toString();
    }

    private static int ball(Activity a, int id) {
        // Yields the resource id the ImageView's drawable was loaded from, so it can be compared
        // with a mipmap id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static java.util.List<ScoreModel> saved(String type) {
        // Saved records are filtered by their type column, which holds the sport title, not the
        // numeric type extra.
        return LitePal.where("type=?", type).find(ScoreModel.class);
    }

    @Test
    public void homeGridOpensEachSportAndTheCounter() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        View home = null;
        // The grid lives in the HomeFrament instance among the activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFrament) home = f.getView();
        RecyclerView grid = home.findViewById(R.id.list);
        String[] titles = {"篮球", "足球", "排球", "乒乓球", "羽毛球", "网球", "计分"};
        for (int i = 0; i <= 6; i++) {
            click(i < 6 ? grid.findViewHolderForAdapterPosition(i).itemView : home.findViewById(R.id.btn_score));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
            // Title and type are joined for one comparison. For example, grid position 0 must give
            // "篮球0", and the separate btn_score must give "计分6".
            assertEquals(titles[i] + i, next.getStringExtra("title") + next.getIntExtra("type", -1));
        }
    }

    @Test
    public void basketballMatchScoresFoulsAndClocks() {
        rules.edit().clear().commit();
        ScoreActivity a = score("篮球", 0);
        assertEquals("12:00", text(a, R.id.tv_time));
        // Team 1 gets 3+2+1=6. Team 2 goes 1→0, and the second minus at 0 is refused with a
        // dialog, so the score stays 6:0.
        click(a, R.id.btn1_point3, R.id.btn1_point2, R.id.btn_team1_score_plus, R.id.btn2_point1, R.id.btn_team2_score_minus,
                R.id.btn_team2_score_minus);
        assertTrue(shows("比分不能是负数"));
        assertEquals("6:0", text(a, R.id.tv_team1_score) + ":" + text(a, R.id.tv_team2_score));
        // An empty name shows a toast and keeps the dialog open, so its edit box is filled again
        // below.
        name(a, R.id.tv_name_team1, "");
        assertEquals("请填入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) inDialog(v -> v instanceof EditText)).setText("湖人");
        press("确定");
        name(a, R.id.tv_name_team2, "勇士");
        // btn_replace swaps names and scores together, so 湖人 6 : 勇士 0 becomes 勇士 0:6 湖人.
        click(a, R.id.btn_replace);
        assertEquals("勇士 0:6 湖人", text(a, R.id.tv_name_team1) + " " + text(a, R.id.tv_team1_score) + ":"
                + text(a, R.id.tv_team2_score) + " " + text(a, R.id.tv_name_team2));
        // After confirmation, refresh2 zeroes the second score, which now holds the 6.
        click(a, R.id.btn_refresh2);
        press("确定");
        assertEquals("0", text(a, R.id.tv_team2_score));
        // With the default foul limit of 5, the fifth foul disables the button.
        click(a, R.id.fanggui1, R.id.fanggui1, R.id.fanggui1, R.id.fanggui1, R.id.fanggui1);
        assertEquals("犯规5", text(a, R.id.fanggui1));
        assertFalse(a.findViewById(R.id.fanggui1).isEnabled());
        click(a, R.id.team2_ball, R.id.team1_ball);
        assertEquals(R.mipmap.red_ball_icon, ball(a, R.id.team1_ball));
        assertEquals(R.mipmap.black_ball_icon, ball(a, R.id.team2_ball));

        click(a, R.id.btn_play);
        wait(3);
        // Three seconds after play starts, 12:00 becomes 11:57 and the 24-second shot clock reads
        // 21.
        assertEquals("11:57 21", text(a, R.id.tv_time) + " " + text(a, R.id.tv_24s));
        // A score resets the shot clock to 24.
        click(a, R.id.btn2_point2);
        assertEquals("24", text(a, R.id.tv_24s));
        // A second play tap pauses, so 5 seconds pass with the game clock unchanged.
        click(a, R.id.btn_play);
        wait(5);
        assertEquals("11:57", text(a, R.id.tv_time));
        click(a, R.id.btn_play);
        wait(30);
        // After resuming for 30 s, the game clock has run only 24 s (11:57 to 11:33), because it
        // stops when the shot clock reaches 0.
        assertEquals("11:33 0", text(a, R.id.tv_time) + " " + text(a, R.id.tv_24s));

        click(a, R.id.btn_save);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        ScoreModel m = saved("篮球").get(0);
        // After the swap and reset, only 湖人's 2 points from btn2_point2 remain, and the record
        // keeps the on-screen team order.
        assertEquals("勇士 0:2 湖人", m.getTeam1name() + " " + m.getTeam1score() + ":" + m.getTeam2score() + " " + m.getTeam2name());
    }

    @Test
    public void basketballPeriodsEndIntoOvertime() {
        // A 2-minute period and a 999-second shot clock keep the shot clock from stopping the game
        // clock.
        rules.edit().clear().putInt("bisaitime", 2).putInt("ersi", 999).commit();
        ScoreActivity a = score("篮球", 0);
        click(a, R.id.btn_play);
        // 125 s exceeds the 120 s period, so one period row is added.
        wait(125);
        assertEquals(1, list(a).getAdapter().getItemCount());
        // Changing the period length clears the period rows.
        settings(a, "2 999 5 5", "1 999 5 5");
        assertEquals(0, list(a).getAdapter().getItemCount());
        // One foul is recorded so the test can check that the end of each period resets it to 犯规0.
        click(a, R.id.fanggui1);
        for (int period = 1; period <= 4; period++) {
            click(a, R.id.btn_play);
            wait(65);
            assertEquals(period, list(a).getAdapter().getItemCount());
            assertEquals("犯规0", text(a, R.id.fanggui1));
            // Each 65 s run ends a 60 s period and adds a row; after the fourth period the clock
            // shows 00:00 instead of resetting to 01:00.
            assertEquals(period < 4 ? "01:00" : "00:00", text(a, R.id.tv_time));
        }
        assertTrue(shows("确定比赛要加时"));
        press("确定");
        // Confirming overtime sets the clock to the addTime default of 5 minutes.
        assertEquals("05:00", text(a, R.id.tv_time));
        click(list(a).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(shows("确定要删除吗？"));
        press("删除");
        assertEquals(3, list(a).getAdapter().getItemCount());
        click(a, R.id.btn_play);
        // 320 s outlasts the 300 s overtime, which ends the match with a toast and puts the clock
        // back to 01:00.
        wait(320);
        assertEquals("比赛结束，请保存比赛结果", ShadowToast.getTextOfLatestToast());
        assertEquals("01:00", text(a, R.id.tv_time));
    }

    @Test
    public void otherSportsRecordSnapshotsSaveAndDelete() {
        ScoreActivity a = score("计分", 6);
        // The counter (type 6) hides the single-point buttons.
        assertEquals(View.GONE, a.findViewById(R.id.btn1_point1).getVisibility());
        click(a, R.id.btn_save);
        // Saving before any snapshot exists is refused with a dialog.
        assertTrue(shows("还没有生成新的比赛记录"));
        // A snapshot before both teams are named asks for team names instead.
        click(a, R.id.top_bar_right_image);
        assertTrue(shows("请输入队名"));
        name(a, R.id.tv_name_team1, "A");
        name(a, R.id.tv_name_team2, "B");
        // Snapshots are taken at 2:0 and then at 2:1, and this list shows them oldest first.
        click(a, R.id.btn_team1_score_plus, R.id.btn_team1_score_plus, R.id.top_bar_right_image, R.id.btn_team2_score_plus,
                R.id.top_bar_right_image);
        assertEquals("A 2 : 0 B|A 2 : 1 B", row(a, 0) + "|" + row(a, 1));
        click(list(a).findViewHolderForAdapterPosition(0).itemView);
        assertTrue(shows("确定要删除吗？"));
        press("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("A 2 : 1 B", row(a, 0));
        // Saving stores one record with the latest score, 2:1. A second save with no new snapshot
        // is refused again.
        click(a, R.id.btn_save);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("2:1", saved("计分").get(0).getTeam1score() + ":" + saved("计分").get(0).getTeam2score());
        assertEquals(1, saved("计分").size());
        click(a, R.id.btn_save);
        assertTrue(shows("还没有生成新的比赛记录"));
    }

    @Test
    public void historyListsTheSportsRecordsNewestFirst() {
        ScoreActivity a = score("排球", 2);
        click(a, R.id.history);
        Intent history = shadowOf(a).getNextStartedActivity();
        // The history intent is kept so fresh HistoryActivity instances can be started later to
        // re-read the database.
        assertEquals(View.VISIBLE, start(HistoryActivity.class, history).findViewById(R.id.tv_empty).getVisibility());
        // This tennis record must not appear in volleyball history, which shows that history is
        // filtered by sport.
        new ScoreModel(1, "9", "9", 0, "X", "Y", "网球").save();
        name(a, R.id.tv_name_team1, "A");
        name(a, R.id.tv_name_team2, "B");
        // Snapshots at 0:0 and then 1:0 are saved, and history lists them newest first.
        click(a, R.id.top_bar_right_image, R.id.btn_team1_score_plus, R.id.top_bar_right_image, R.id.btn_save);
        HistoryActivity h = start(HistoryActivity.class, history);
        assertEquals(View.GONE, h.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(2, list(h).getAdapter().getItemCount());
        assertEquals("A 1 : 0 B|A 0 : 0 B", row(h, 0) + "|" + row(h, 1));
        // Deleting row 1 of the match list (the 1:0 snapshot, oldest first) also removes it from
        // history.
        click(list(a).findViewHolderForAdapterPosition(1).itemView);
        press("删除");
        h = start(HistoryActivity.class, history);
        assertEquals(1, list(h).getAdapter().getItemCount());
        assertEquals("A 0 : 0 B", row(h, 0));
    }

    /**
     * Opens the rule screen from the basketball top bar, checks the shown time/shot/foul/overtime
     * values and enters new ones, then saves. Robolectric does not deliver results by itself, so a
     * finished screen's result is handed to the ScoreActivity by hand.
     */
    private SettingBaseketballRuleActivity settings(ScoreActivity a, String shown, String entered) {
        click(a, R.id.top_bar_right_image);
        Intent intent = shadowOf(a).getNextStartedActivity();
        SettingBaseketballRuleActivity s = start(SettingBaseketballRuleActivity.class, intent);
        int[] ids = {R.id.et_time, R.id.et_24s, R.id.et_fangui, R.id.et_addtime};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown.split(" ")[i], text(s, ids[i]));
            ((EditText) s.findViewById(ids[i])).setText(entered.split(" ")[i]);
        }
        click(s, R.id.top_bar_right_image);
        if (s.isFinishing()) shadowOf(a).receiveResult(intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return s;
    }

    @Test
    public void ruleSettingsAreSavedAndReturnedToTheMatch() {
        rules.edit().clear().commit();
        ScoreActivity a = score("篮球", 0);
        click(a, R.id.btn1_point2);
        // A time of 0 is rejected: the screen stays open and shows a dialog.
        assertFalse(settings(a, "12 24 5 5", "0 24 5 5").isFinishing());
        assertTrue(shows("请正确设置比赛时间"));
        // isRefresh is 0 when the period length is unchanged, so the score of 2 is kept while the
        // shot clock becomes 30.
        assertEquals(0, shadowOf(settings(a, "12 24 5 5", "12 30 3 2")).getResultIntent().getIntExtra("isRefresh", -1));
        assertEquals("12 30 3 2", rules.getInt("bisaitime", 0) + " " + rules.getInt("ersi", 0) + " "
                + rules.getInt("fangui", 0) + " " + rules.getInt("addTime", 0));
        assertEquals("12:00 30 2", text(a, R.id.tv_time) + " " + text(a, R.id.tv_24s) + " " + text(a, R.id.tv_team1_score));
        // With the foul limit now 3, the third foul disables the button.
        click(a, R.id.fanggui1, R.id.fanggui1, R.id.fanggui1);
        assertFalse(a.findViewById(R.id.fanggui1).isEnabled());
        // A new period length gives isRefresh 1, which resets the clock to 10:00, the score and
        // the fouls.
        assertEquals(1, shadowOf(settings(a, "12 30 3 2", "10 30 3 2")).getResultIntent().getIntExtra("isRefresh", -1));
        assertEquals("10:00 0 犯规0", text(a, R.id.tv_time) + " " + text(a, R.id.tv_team1_score) + " " + text(a, R.id.fanggui1));
        // Asia/Kolkata's +5:30 offset is not a whole number of hours; with it as the default zone,
        // 60 minutes must show as 01:00:00 and 12 as 12:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        settings(a, "10 30 3 2", "60 30 3 2");
        assertEquals("01:00:00", text(a, R.id.tv_time));
        settings(a, "60 30 3 2", "12 30 3 2");
        assertEquals("12:00", text(a, R.id.tv_time));
        // Passing null restores the JVM's own default zone for later tests.
        TimeZone.setDefault(null);
    }

    @Test
    public void screenshotSavesTheScoreboardUnderPictures() {
        // Registers shared external storage so the public Pictures directory is usable.
        ShadowEnvironment.addExternalDir("/sdcard");
        ActivityController<ScoreActivity> c = Robolectric.buildActivity(ScoreActivity.class,
                new Intent(app, ScoreActivity.class).putExtra("title", "篮球")).setup();
        click(c.get(), R.id.btn_cut);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // One non-empty JPEG is expected, named IMG_ followed by groups of 8, 6 and 5 digits.
        assertTrue(files[0].getName().matches("IMG_\\d{8}_\\d{6}_\\d{5}\\.jpg") && files[0].length() > 0);

        // With this app op set to MODE_DEFAULT, the next cut opens the all-files-access settings
        // screen instead of saving.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        click(c.get(), R.id.btn_cut);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(c.get()).getNextStartedActivity().getAction());
        // Returning from settings must not save again: only the first toast was ever shown, and
        // there is still one file.
        c.pause().resume();
        shadowMainLooper().idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, dir.listFiles().length);
    }
}
