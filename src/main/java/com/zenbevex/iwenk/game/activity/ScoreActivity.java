/*
 * Runs a basketball scoreboard screen whose behaviour depends on the intent's "type" extra: with 0
 * it loads the rule settings, shows the match controls and counts a period clock down, while any
 * other value makes the clock count up and gives the top bar a snapshot button. Button taps on the
 * board go through onCklick, which edits the score, name and foul views directly; the score
 * TextViews themselves hold the scores, read back with Integer.parseInt. Two Handler runnables
 * drive the game clock and shot clock once a second, with clockTick re-posting both while the game
 * runs. Snapshots go into records, which scoreAdapter shows, and into sessionRecords, which
 * saveRecords persists and DeleteConfirmListener prunes.
 */
package com.zenbevex.iwenk.game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.adapter.ScoreAdapter2;
import com.zenbevex.iwenk.game.ad.BannerActivity;
import com.zenbevex.iwenk.game.decoration.SpacingItemDecoration;
import com.zenbevex.iwenk.game.entity.ScoreModel;
import com.zenbevex.iwenk.game.util.BitmapSaver;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 积分记录activity
 */
public class ScoreActivity extends BannerActivity {


    /**
     * Foul button for the second team; its text shows foulCount2, and the button is disabled once
     * that count reaches foulLimit.
     */
    @BindView(R.id.fanggui2)
    Button fanggui2;
    @BindView(R.id.fanggui1)
    Button fanggui1;
    @BindView(R.id.tv_24s)
    TextView tv_24s;
    @BindView(R.id.btn2_point1)
    QMUIAlphaImageButton btn2_point1;
    @BindView(R.id.btn_play)
    QMUIAlphaImageButton btn_play;

    @BindView(R.id.btn2_point2)
    QMUIAlphaImageButton btn2_point2;

    @BindView(R.id.btn2_point3)
    QMUIAlphaImageButton btn2_point3;

    @BindView(R.id.team2_ball)
    QMUIAlphaImageButton team2_ball;
    @BindView(R.id.team1_ball)
    QMUIAlphaImageButton team1_ball;


    @BindView(R.id.btn1_point1)
    QMUIAlphaImageButton btn_point1;

    @BindView(R.id.btn1_point2)
    QMUIAlphaImageButton btn_point2;

    @BindView(R.id.btn1_point3)
    QMUIAlphaImageButton btn_point3;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Settings store read on reset and after the rules screen returns; the period and extra-time
     * values in it are in minutes.
     */
    private SharedPreferences prefs;

    /**
     * Length of one period in seconds, derived from the stored minutes; each new period restarts
     * remainingSeconds from it.
     */
    private int periodSeconds;
    /**
     * Shot clock start value in seconds; scoring, tapping tv_24s and shot clock expiry all put
     * shotClockRemaining back to it.
     */
    private int shotClockLimit;
    /**
     * Number of fouls at which a team's foul button is disabled.
     */
    private int foulLimit;
    /**
     * Seconds loaded into the game clock when the extra-time dialog is confirmed.
     */
    private int extraSeconds;

    @BindView(R.id.tv_team2_score)
    TextView tv_team2_score;

    @BindView(R.id.tv_name_team2)
    TextView tv_name_team2;
    @BindView(R.id.tv_team1_score)
    TextView tv_team1_score;

    @BindView(R.id.ns_cut)
    QMUIWindowInsetLayout2 ns_cut;

    @BindView(R.id.tv_name_team1)
    TextView tv_name_team1;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Game clock in seconds: it counts down toward 0 in mode 0 and counts up in other modes.
     */
    private int remainingSeconds;
    /**
     * Shot clock countdown; a tick that finds it at 1 stops the game clock and shows 0.
     */
    private int shotClockRemaining;
    /**
     * Scratch values shared by addScore and decrementScore; each use rewrites them before reading,
     * so they carry nothing from one tap to the next.
     */
    private int score;
    private String scoreText;
    private String timeText;
    /**
     * Side that the next minus, plus, rename or reset acts on, "team1" or "team2"; it is null
     * until the first such tap sets it, so those methods must be reached through onCklick.
     */
    private String selectedTeam;

    // 比赛模式
    private int mode;

    // 是否处于运行中
    private int running;

    // 比赛标题
    private String matchTitle;

    // Handler对象
    private Handler clockHandler = new Handler();
    /**
     * Handler for the shot clock; clockTick posts to both handlers, and every stop removes the
     * pending tick from each.
     */
    private Handler shotClockHandler = new Handler();

    // 场上球队的犯规次数
    private int foulCount1 = 0;
    /**
     * Foul counts per side, cleared to 0 by resetTeamState at each reset and period end.
     */
    private int foulCount2 = 0;

    // 记录序号
    private int recordIndex = 0;

    //所有记录
    private List<ScoreModel> records = new ArrayList<>();
    //本次记录
    List<ScoreModel> sessionRecords = new ArrayList<>();

    // 是否需要保存
    private int unsaved = 0;

    // 场地上的球队中哪队有球 默认没有球
    private int team1HasBall = 0;
    /**
     * Possession flags, 1 or 0; after a ball tap at most one is 1, and a reset sets both to 0.
     */
    private int team2HasBall = 0;

    // 比赛节数 默认1节
    private int period = 1;

    // 当前比赛是否结束 0 没结束 1结束
    private int matchEnded = 0;

    /**
     * Adapter for the snapshot list; DeleteConfirmListener uses it and sessionRecords directly
     * from the same package.
     */
    ScoreAdapter2 scoreAdapter;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Supplies the layout resource that the bound views above come from.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    protected void initViews() {

        // The title names the match, is shown in the top bar, and is stamped on each snapshot and
        // on each saved record.
        Intent intent = getIntent();

        matchTitle = intent.getStringExtra("title");
        topbar.setTitle(matchTitle);
        //创建scoreAdapter
        scoreAdapter = new ScoreAdapter2();
        topbar.addLeftBackImageButton().setOnClickListener(view -> closeActivity(view));
        setupMode();

        // A one-column grid lays the snapshots out as a single vertical list.
        list.setLayoutManager(new GridLayoutManager(baseActivity, 1));
        list.addItemDecoration(new SpacingItemDecoration(1, com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(baseActivity, 10), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(baseActivity, 12)));
        list.setAdapter(scoreAdapter);
        // Tapping a record asks for confirmation before deleting the record at that position.
        scoreAdapter.setOnItemClickListener((adapter, view, position) -> showDeleteDialog(adapter, view, position));
        refreshUi();
        showBannerAd(bannerView);

    }

    /**
     * Asks for the all-files storage permission, then draws ns_cut into a bitmap of its current
     * size and hands it to BitmapSaver; the success toast appears only when the save returns
     * non-null.
     */
    private void saveScreenshot() {
        //动态申请存储权限
        XXPermissions permissionRequest = XXPermissions.with(baseActivity);
        permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        OnPermissionCallback callback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                // With a partial grant nothing is captured and no message is shown.
                if (isAllGranted) {
                    //权限已授权，获取截图并保存
                    Bitmap screenshot = Bitmap.createBitmap(ns_cut.getWidth(), ns_cut.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(screenshot);
                    ns_cut.draw(canvas);
                    // 截图保存成功提示
                    if (BitmapSaver.saveBitmapToDefaultDir(baseActivity, screenshot) != null) {
                        Toast.makeText(baseActivity, "保存成功！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean isNeverAskAgain) {
                // A denial falls through to the library's default handling, and this screen shows
                // nothing.
                OnPermissionCallback.super.onDenied(permissions, isNeverAskAgain);
            }
        };
        permissionRequest.request(callback);
    }

    /**
     * Mode comes from the "type" extra, 0 by default: mode 0 gets the settings, a rules button and
     * the match controls, and any other value gets a button that records a snapshot.
     */
    private void setupMode() {

        mode = getIntent().getIntExtra("type", 0);
        if (mode == 0) {
            loadSettingsAndReset();
            // The rules button opens the settings screen with request code 100, which
            // onActivityResult matches.
            topbar.addRightImageButton(R.mipmap.basketball_setting_icon, R.id.top_bar_right_image)
                    .setOnClickListener(view -> openRuleSettings(view));
            showMatchControls();
        } else {
            topbar.addRightImageButton(R.mipmap.showscore_icon, R.id.top_bar_right_image)
                    .setOnClickListener(view -> onShowScoreClick(view));
        }
    }

    private void closeActivity(View view) {
        finish();
    }

    // Re-renders the records list after a score change.
    private void refreshUi() {
        scoreAdapter.notifyDataSetChanged();
    }

    /**
     * 显示删除记录的提示框
     *
     * @param adapter  列表对象
     * @param view     点击的视图
     * @param position 记录的位置
     */
    private void showDeleteDialog(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Each dialog gets a new DeleteConfirmListener holding this tap's position, and the delete
        // action is styled as negative.
        new QMUIDialog.MessageDialogBuilder(baseActivity).setTitle("提示信息").setMessage("确定要删除吗？")
                .addAction("取消", new CancelListener(this))
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new DeleteConfirmListener(this, position))
                .show();
    }

    private void openRuleSettings(View view) {
        Intent i = new Intent(baseActivity, SettingBaseketballRuleActivity.class);
        // Request code 100 lets onActivityResult pick out the reply from the rules screen.
        startActivityForResult(i, 100);
    }

    private void onShowScoreClick(View view) {
        // This is wired only outside mode 0, where recordSnapshotIfNamed also redraws the list.
        recordSnapshotIfNamed();
    }

    /**
     * Minutes from the stored settings are converted to seconds. A 12-minute period gives 720 s,
     * and the default extra time of 5 gives 300 s. The clocks, scores, records and period count
     * are cleared, and the list is emptied in the same adapter, which keeps its item click.
     */
    private void loadSettingsAndReset() {
        // 加载配置信息
        prefs = getSharedPreferences("shezhi", Context.MODE_PRIVATE);
        // The null branch repeats the stored defaults in the same units, so both paths give 720,
        // 24, 5 and 300.
        if (prefs != null) {
            periodSeconds = prefs.getInt("bisaitime", 12) * 60;
            shotClockLimit = prefs.getInt("ersi", 24);
            foulLimit = prefs.getInt("fangui", 5);
            extraSeconds = prefs.getInt("addTime", 5) * 60;
        } else {
            periodSeconds = 12 * 60;
            shotClockLimit = 24;
            foulLimit = 5;
            extraSeconds = 5 * 60;
        }

        // Both clocks restart full and any pending ticks are removed, so a running game stops here
        // and the play icon is reset below.
        remainingSeconds = periodSeconds;
        shotClockRemaining = shotClockLimit;
        tv_24s.setText(shotClockRemaining + "");
        tv_time.setText(formatTime(remainingSeconds));
        shotClockHandler.removeCallbacks(shotClockTick);
        clockHandler.removeCallbacks(clockTick);

        tv_team1_score.setText("0");
        tv_team2_score.setText("0");
        running = 0;
        resetTeamState();

        btn_play.setImageResource(R.mipmap.play_icon);

        // The lists are replaced with new ones, so earlier snapshots drop out of this screen;
        // recordIndex is not reset, so numbering carries on.
        sessionRecords = new ArrayList<>();
        records = new ArrayList<>();
        period = 1;
        scoreAdapter.setNewInstance(new ArrayList<>());
    }

    // 重置球队状态
    private void resetTeamState() {

        team1_ball.setImageResource(R.mipmap.black_ball_icon);
        team2_ball.setImageResource(R.mipmap.black_ball_icon);

        fanggui1.setBackgroundResource(R.mipmap.foul1_bg);
        fanggui2.setBackgroundResource(R.mipmap.foul1_bg);
        fanggui1.setEnabled(true);
        fanggui2.setEnabled(true);

        team1HasBall = team2HasBall = 0;

        foulCount1 = foulCount2 = 0;
        fanggui1.setText("犯规" + foulCount1);
        fanggui2.setText("犯规" + foulCount2);
    }

    private void swapTeams() {
        // Only the shown names and scores change sides; foul counts, possession and the stored
        // records stay where they were.
        String tempTeam1Name = tv_name_team1.getText().toString();
        String tempTeam1Score = tv_team1_score.getText().toString();

        String tempTeam2Name = tv_name_team2.getText().toString();
        String tempTeam2Score = tv_team2_score.getText().toString();

        tv_name_team1.setText(tempTeam2Name);
        tv_name_team2.setText(tempTeam1Name);

        tv_team1_score.setText(tempTeam2Score);
        tv_team2_score.setText(tempTeam1Score);
    }

    // 记录当前分数
    private void recordSnapshot() {

        // recordIndex is raised before use, so the first record gets 1, and unsaved marks that a
        // save is pending.
        recordIndex++;
        unsaved = 1;

        long timestamp = System.currentTimeMillis();
        records.add(new ScoreModel(recordIndex, tv_team1_score.getText().toString(),
                tv_team2_score.getText().toString(), timestamp,
                tv_name_team1.getText().toString(), tv_name_team2.getText().toString(), matchTitle));

        // The same object goes into both lists, so setters run on it in saveRecords change the
        // entry the adapter shows.
        sessionRecords.add(records.get(records.size() - 1));

        // The adapter is handed the whole records list on each snapshot, then redrawn.
        scoreAdapter.setNewInstance(records);
        scoreAdapter.notifyDataSetChanged();
    }

    // 保存记录
    private void saveRecords() {
        // Mode 0 saves only the latest session record, and other modes save every session record;
        // each save stamps matchTitle as the type first.
        if (mode == 0) {
            // sessionRecords must not be empty here; btn_save calls recordSnapshotIfNamed just
            // before, so the last entry is the snapshot it has just made.
            ScoreModel model = sessionRecords.get(sessionRecords.size() - 1);
            if (model != null) {
                model.setTime(model.getTime());
                model.setTeam2name(model.getTeam2name());
                model.setTeam1score(model.getTeam1score());
                model.setTeam1name(model.getTeam1name());
                model.setTeam2score(model.getTeam2score());
                // Apart from the type, the setters above write each value back as it was read.
                model.setType(matchTitle);
                model.save();
            }

        } else {
            if (sessionRecords != null) {
                for (ScoreModel record : sessionRecords) {
                    ScoreModel model = record;
                    model.setTime(record.getTime());
                    model.setTeam2name(record.getTeam2name());
                    model.setTeam1score(record.getTeam1score());
                    model.setTeam1name(record.getTeam1name());
                    model.setTeam2score(record.getTeam2score());
                    model.setType(matchTitle);
                    model.save();
                }
            }
        }
    }

    // 以队名为参数记录当前分数
    private boolean recordSnapshotIfNamed() {

        // Both names must be non-empty, or a tip is shown and the false result tells btn_save to
        // stop.
        if (!tv_name_team1.getText().toString().isEmpty() && !tv_name_team2.getText().toString().isEmpty()) {
            recordIndex++;
            unsaved = 1;

            long timestamp = System.currentTimeMillis();
            records.add(new ScoreModel(recordIndex,  tv_team1_score.getText().toString(),
                    tv_team2_score.getText().toString(), timestamp,
                    tv_name_team1.getText().toString(), tv_name_team2.getText().toString(), matchTitle));
            sessionRecords.add(records.get(records.size() - 1));
            // Outside mode 0 the list is handed records and redrawn at once, and mode 0 leaves the
            // adapter as it is.
            if (mode != 0) {
                scoreAdapter.setNewInstance(records);
                scoreAdapter.notifyDataSetChanged();
            }
            return true;
        } else {
            showTip(topbar, "请输入队名");
            return false;
        }

    }

    // 减少分数
    private void decrementScore() {
        // Reads the selected side's score from its view and writes back one less; at 0 the result
        // would be -1, so a tip is shown and the view keeps 0.
        if (selectedTeam.equals("team1")) {
            scoreText = tv_team1_score.getText().toString();
            // parseInt throws on text that is not a number, so the score views must hold digits
            // only.
            score = Integer.parseInt(scoreText);
            score--;
            if (score < 0) {
                showTip(topbar, "比分不能是负数");
                return;
            }
            tv_team1_score.setText(score + "");
        } else {
            scoreText = tv_team2_score.getText().toString();
            score = Integer.parseInt(scoreText);
            score--;
            if (score < 0) {
                showTip(topbar, "比分不能是负数");
                return;
            }
            tv_team2_score.setText(score + "");
        }
    }



    // 显示比赛控件
    private void showMatchControls() {
        // Called only in mode 0; other modes leave these views as the layout sets them.
        team1_ball.setVisibility(View.VISIBLE);
        fanggui1.setVisibility(View.VISIBLE);
        btn_point1.setVisibility(View.VISIBLE);
        btn_point2.setVisibility(View.VISIBLE);
        btn_point3.setVisibility(View.VISIBLE);
        team2_ball.setVisibility(View.VISIBLE);
        fanggui2.setVisibility(View.VISIBLE);
        btn2_point1.setVisibility(View.VISIBLE);
        btn2_point2.setVisibility(View.VISIBLE);
        btn2_point3.setVisibility(View.VISIBLE);
        tv_24s.setVisibility(View.VISIBLE);
    }

    private void incrementScore() {
        // The point is added through addScore, so the plus button also refills the shot clock.
        TextView target = selectedTeam.equals("team1") ? tv_team1_score : tv_team2_score;
        addScore(target, 1);
    }
    /**
     * 显示输入队名的提示对话框
     */
    private void showRenameDialog() {
        // Empty input keeps the dialog open and shows a toast; otherwise the text becomes the
        // selected side's name.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(baseActivity);
        builder.setTitle("提示信息");
        builder.setPlaceholder("请输入队名");
        builder.setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                CharSequence text = builder.getEditText().getText();
                if (text != null && text.length() > 0) {
                    // selectedTeam is read when the confirm button is tapped, not when the dialog
                    // opened.
                    if (selectedTeam.equals("team1")) {
                        tv_name_team1.setText(text);
                        Toast.makeText(baseActivity, "蓝队队名: " + text, Toast.LENGTH_SHORT).show();
                    } else {
                        tv_name_team2.setText(text);
                        Toast.makeText(baseActivity, "红队: " + text, Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else {
                    Toast.makeText(baseActivity, "请填入昵称", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();
    }

    /*** 显示重置分数的提示对话框
     */
    private void showResetScoreDialog() {
        new QMUIDialog.MessageDialogBuilder(baseActivity)
                .setTitle("提示信息")
                .setMessage("确定重置分数吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Writing "0" keeps the text parseable for later score taps.
                        TextView target = selectedTeam.equals("team1") ? tv_team1_score : tv_team2_score;
                        target.setText("0");
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 显示延长时间的提示对话框
     */
    private void showExtendTimeDialog() {
        // Shown when the fifth period starts; cancel ends the match and sets period back to 1, and
        // confirm loads extraSeconds but leaves the clock stopped until play is pressed.
        new QMUIDialog.MessageDialogBuilder(baseActivity).setTitle("标题").setMessage("确定比赛要加时")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        matchEnded = 1;
                        period = 1;
                        Toast.makeText(baseActivity, "比赛结束，请保存比赛结果", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        remainingSeconds = extraSeconds;
                        timeText = formatTime(remainingSeconds);
                        tv_time.setText(timeText);
                        dialog.dismiss();
                    }
                }).show();
    }

    private void togglePlay() {
        // Starting posts the first tick of each clock one second ahead and clears matchEnded, and
        // pausing removes both pending ticks.
        if (running == 0) {
            // Only the first tick is posted here; clockTick re-posts both clocks for each later
            // second.
            clockHandler.postDelayed(clockTick, 1000);
            shotClockHandler.postDelayed(shotClockTick, 1000);
            btn_play.setImageResource(R.mipmap.pause_icon);
            running = 1;
            matchEnded = 0;
        } else {
            shotClockHandler.removeCallbacks(shotClockTick);
            clockHandler.removeCallbacks( clockTick);
            btn_play.setImageResource(R.mipmap.play_icon);

            running = 0;
        }
    }

    // 增加分数
    private void addScore(TextView scoreView, int points) {
        // Any score change refills the shot clock; for example, with shotClockLimit 24 a 2-point
        // basket at 7 s left puts it back to 24.
        scoreText = scoreView.getText().toString();
        score = Integer.parseInt(scoreText);
        score += points;
        scoreView.setText("" + score);

        shotClockRemaining = shotClockLimit;
        tv_24s.setText(shotClockRemaining+"");
    }

    /**
     * 格式化时间
     *
     */
    public String formatTime(int time) {
        // Seconds are turned into milliseconds and formatted as a clock time in UTC, whatever the
        // device's zone. Below one hour only minutes and seconds are shown, so 720 gives "12:00"
        // and 3599 gives "59:59".
        SimpleDateFormat sdf1 = new SimpleDateFormat("mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeStr;

        if (time < 3600) {
            timeStr = sdf1.format(time * 1000);
        } else {
            // From one hour up the hours are shown too, so 3600 gives "01:00:00".
            timeStr = sdf2.format(time * 1000);
        }
        Log.d("TAG", "formatTime: "+timeStr);
        return timeStr;
    }

    @OnClick({
            R.id.btn1_point1, R.id.btn1_point2,
            R.id.btn1_point3, R.id.btn_play,
            R.id.btn2_point1, R.id.btn2_point2,
            R.id.btn2_point3, R.id.tv_24s,
            R.id.team1_ball, R.id.team2_ball,
            R.id.tv_name_team1, R.id.tv_name_team2,
            R.id.btn_team1_score_minus, R.id.btn_team1_score_plus,
            R.id.btn_team2_score_minus, R.id.btn_team2_score_plus,
            R.id.btn_replace, R.id.btn_refresh1,
            R.id.btn_refresh2,R.id.fanggui1,
            R.id.fanggui2,R.id.history,R.id.btn_cut,
            R.id.btn_save
    })
    public void onCklick(View view) {
        // Branches dispatch by view id and most return early, so refreshUi at the end runs only
        // after the first team's point buttons.
        int id = view.getId();
        if (id == R.id.btn1_point1) {
            addScore(tv_team1_score, 1);
        } else if (id == R.id.btn1_point2) {
            addScore(tv_team1_score, 2);
        } else if (id == R.id.btn1_point3) {
            addScore(tv_team1_score, 3);
        } else if (id == R.id.btn2_point1) {
            addScore(tv_team2_score, 1);
            return;
        } else if (id == R.id.btn2_point2) {
            addScore(tv_team2_score, 2);
            return;
        } else if (id == R.id.btn2_point3) {
            addScore(tv_team2_score, 3);
            return;
        } else if (id == R.id.btn_play) {
            togglePlay();
            return;
        } else if (id == R.id.btn_team1_score_minus) {
            selectedTeam = "team1";
            decrementScore();
            refreshUi();
            return;
        } else if (id == R.id.btn_team1_score_plus) {
            selectedTeam = "team1";
            incrementScore();
            refreshUi();
            return;
        } else if (id == R.id.btn_team2_score_minus) {
            selectedTeam = "team2";
            decrementScore();
            return;
        } else if (id == R.id.btn_team2_score_plus) {
            selectedTeam = "team2";
            incrementScore();
            return;
        } else if (id == R.id.tv_24s) {
            // Tapping the shot clock refills it without changing whether the clocks are running.
            shotClockRemaining = shotClockLimit;
            tv_24s.setText(shotClockRemaining+"");

            return;
        } else if (id == R.id.team1_ball) {
            // A repeat tap for the side that already has the ball changes nothing, and a first tap
            // takes possession from the other side.
            if (team1HasBall == 0) {
                team1_ball.setImageResource(R.mipmap.red_ball_icon);
                team2_ball.setImageResource(R.mipmap.black_ball_icon);
                team2HasBall = 0;
                team1HasBall = 1;
            }
            fanggui1.setText("犯规" + foulCount1);
            return;
        } else if (id == R.id.team2_ball) {
            if (team2HasBall == 0) {
                team2_ball.setImageResource(R.mipmap.red_ball_icon);
                team1_ball.setImageResource(R.mipmap.black_ball_icon);
                team2HasBall = 1;
                team1HasBall = 0;
            }
            return;
        } else if (id == R.id.tv_name_team1) {
            selectedTeam = "team1";
            showRenameDialog();
            return;
        } else if (id == R.id.tv_name_team2) {
            selectedTeam = "team2";
            showRenameDialog();
            return;
        } else if (id == R.id.btn_replace) {
            swapTeams();
            return;
        } else if (id == R.id.btn_refresh1 || id == R.id.btn_refresh2) {
            selectedTeam = id == R.id.btn_refresh1 ? "team1" : "team2";
            showResetScoreDialog();
            return;
        } else if (id == R.id.fanggui1) {
            foulCount1++;
            fanggui1.setText("犯规" + foulCount1);
            // The button is disabled on reaching the limit, or on the next foul when the limit was
            // lowered below the count, until resetTeamState runs.
            if (foulCount1 >= foulLimit) {
                fanggui1.setEnabled(false);
                fanggui1.setBackgroundResource(R.mipmap.foul2_bg);
            }
            return;
        } else if (id == R.id.fanggui2) {
            foulCount2++;
            fanggui2.setText("犯规" + foulCount2);
            if (foulCount2 >= foulLimit) {
                fanggui2.setBackgroundResource(R.mipmap.foul2_bg);
                fanggui2.setEnabled(false);
            }
            return;
        } else if (id == R.id.history) {
            Intent i = new Intent(this, HistoryActivity.class);
            i.putExtra("title", matchTitle);
            startActivity(i);
            return;
        }else if (id == R.id.btn_cut){
            saveScreenshot();
            return;
        }else if (id == R.id.btn_save){
            // Mode 0 first needs a named snapshot and then saves that one record; other modes
            // refuse when nothing new was recorded, and otherwise save the session.
            if (mode == 0) {
                if (!recordSnapshotIfNamed()) {
                    return;
                }
                saveRecords();
            } else {
                if (unsaved == 0) {
                    showTip(topbar, "还没有生成新的比赛记录");
                    return;
                }
                saveRecords();
                unsaved = 0;
                // A new list keeps the saved records from being saved again, while records still
                // shows them.
                sessionRecords = new ArrayList<>();
            }
            // 保存成功提示
            Toast.makeText(baseActivity, "保存成功！", Toast.LENGTH_SHORT).show();
            return;
        }
        refreshUi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 100 is handled, and data must then be non-null.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            matchEnded = data.getIntExtra("isRefresh", 0);
            // isRefresh 1 resets the whole match; any other value reloads the shot clock, foul
            // limit and extra time but keeps the period length and the game clock.
            if (matchEnded == 1) {
                loadSettingsAndReset();
            } else {
                prefs= getSharedPreferences("shezhi", Context.MODE_PRIVATE);
                shotClockLimit = prefs.getInt("ersi", 24);
                shotClockRemaining = shotClockLimit;
                tv_24s.setText(shotClockRemaining+"");
                foulLimit = prefs.getInt("fangui", 5);
                extraSeconds = prefs.getInt("addTime", 5) * 60;
            }
        }
    }
    /**
     * Runs once per post and never re-posts itself, so it advances only while clockTick keeps
     * posting it.
     */
    private Runnable shotClockTick = new Runnable() {
        @Override
        public void run() {
            // With a limit of 24 the tick counts 23 down to 1, and the 24th tick shows 0.
            if (shotClockRemaining > 1) {
                shotClockRemaining--;
                // When the game clock has reached 0, the shot clock shows a full refill rather
                // than the decremented value.
                if (remainingSeconds == 0) {
                    shotClockRemaining = shotClockLimit;
                    shotClockHandler.removeCallbacks(shotClockTick);
                }
                Log.d("TAG", "24秒: "+shotClockRemaining);
                tv_24s.setText(shotClockRemaining+"");

            }else if(shotClockRemaining == 1){
                // On expiry the game clock stops and the state is marked paused, so play must be
                // pressed to go on.
                clockHandler.removeCallbacks(clockTick);
                btn_play.setImageResource(R.mipmap.play_icon);
                running = 0;
                shotClockRemaining = 0;
                tv_24s.setText(shotClockRemaining+"");
                shotClockHandler.removeCallbacks(shotClockTick);
                // 重置为原始值
                shotClockRemaining = shotClockLimit;
            }

        }
    };
    private Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            // In mode 0 the clock counts down and re-posts both ticks each second; at 0 the period
            // advances, and periods 2 to 4 reload periodSeconds.
            if (mode == 0) {
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    timeText = formatTime(remainingSeconds);
                    tv_time.setText(timeText);
                    clockHandler.postDelayed(clockTick, 1000);
                    shotClockHandler.postDelayed(shotClockTick, 1000);
                    Log.d("TAG", "mTime: "+remainingSeconds);
                } else if (remainingSeconds == 0) {
                    // period is one more than the finished periods; when the first period's clock
                    // hits 0, period becomes 2 and the clock refills from periodSeconds.
                    period++;

                    if (period < 5) {
                        remainingSeconds = periodSeconds;
                    } else if (period == 5) {
                        // At 5 remainingSeconds stays 0 unless the dialog's confirm loads
                        // extraSeconds.
                        showExtendTimeDialog();
                    } else if (period == 6) {
                        remainingSeconds = periodSeconds;
                        matchEnded = 1;
                        period = 1;
                        Toast.makeText(baseActivity, "比赛结束，请保存比赛结果", Toast.LENGTH_SHORT).show();
                    }
                    // Each period end stops both clocks, takes a snapshot, and clears fouls and
                    // possession; play must be pressed to start the next period.
                    tv_time.setText(formatTime(remainingSeconds));
                    shotClockHandler.removeCallbacks(shotClockTick);
                    clockHandler.removeCallbacks(clockTick);
                    recordSnapshot();
                    resetTeamState();
                    team1_ball.setImageResource(R.mipmap.black_ball_icon);
                    team2_ball.setImageResource(R.mipmap.black_ball_icon);
                    btn_play.setImageResource(R.mipmap.play_icon);
                    running = 0;
                }
            }else{
                        // Other modes count up with no period limit and never stop on their own.
                        remainingSeconds ++;
                        timeText = formatTime(remainingSeconds);
                        tv_time.setText(timeText);
                        clockHandler.postDelayed(clockTick, 1000);
                        shotClockHandler.postDelayed(shotClockTick, 1000);

            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so that no runnable touches the views after the activity is
        // destroyed.
        clockHandler.removeCallbacks(clockTick);
        shotClockHandler.removeCallbacks(shotClockTick);
    }
}
