/*
 * Lets the user edit four integer rules (match time, shot clock, foul limit and added time) stored
 * in the "shezhi" preferences file. initViews builds the top bar, fills the four EditTexts through
 * loadSettings and wires the save button to onSave. onSave checks the text, sets an "isRefresh"
 * result telling the caller whether match time changed, writes all four values and closes the
 * screen. The int fields mirror the last loaded or saved values.
 */
package com.zenbevex.iwenk.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ad.BannerActivity;

public class SettingBaseketballRuleActivity extends BannerActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_time)
    EditText et_time;
    @BindView(R.id.et_24s)
    EditText et_24s;
    @BindView(R.id.et_fangui)
    EditText et_fangui;
    @BindView(R.id.et_addtime)
    EditText et_addtime;
    /**
     * Holds the loaded match time; onSave compares the new text against it to decide isRefresh.
     */
    private int matchTime;
    private int shotClock;
    private int foulLimit;
    private int extraTime;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_basketball;
    }

    @Override
    protected void initViews() {

        topbar.setTitle("设置");
        topbar.addLeftBackImageButton().setOnClickListener(view -> onCancel(view));
        // The save text button reuses the top_bar_right_image id.
        Button btn_save = topbar.addRightTextButton("保存", R.id.top_bar_right_image);
        btn_save.setTextColor(Color.parseColor("#0091FF"));

        loadSettings();

        btn_save.setOnClickListener(view -> {
            onSave(view);
        });

        initBannerAd();

    }

    private void loadSettings() {
        prefs = getSharedPreferences("shezhi", Context.MODE_PRIVATE);
        if (prefs != null) {
            // Keys and defaults (12, 24, 5, 5) must stay in step with the putInt keys in onSave.
            matchTime = prefs.getInt("bisaitime", 12);
            shotClock = prefs.getInt("ersi", 24);
            foulLimit = prefs.getInt("fangui", 5);
            extraTime = prefs.getInt("addTime", 5);

            et_time.setText("" + matchTime);
            et_24s.setText("" + shotClock);
            et_fangui.setText("" + foulLimit);
            et_addtime.setText("" + extraTime);
        } else {
            et_time.setText("12");
            et_24s.setText("24");
            et_fangui.setText("5");
            et_addtime.setText("5");
        }
    }

    /**
     * 取消
     */
    private void onCancel(View view) {
        finish();
    }

    /**
     * 保存设置
     */
    private void onSave(View view) {
        String time = et_time.getText().toString();
        String shotClockText = et_24s.getText().toString();
        String foulLimitText = et_fangui.getText().toString();
        String extraTimeText = et_addtime.getText().toString();
        // Only empty fields and a match time of exactly "0" are rejected; "00" or a shot clock of
        // "0" pass this check and go on to parseInt.
        if (time == null || time.isEmpty() || time.equals("0") || shotClockText == null || shotClockText.isEmpty() || foulLimitText.isEmpty() || extraTimeText.isEmpty()) {
            showTip(topbar, "请正确设置比赛时间");
        } else {
            Intent intent = new Intent();
            // Compares text, not numbers: with matchTime 12, "12" gives 0 and "15" gives 1, and
            // "012" also gives 1 though it parses to 12.
            if (time.equals(String.valueOf(matchTime))) {
                intent.putExtra("isRefresh", 0);
            } else {
                intent.putExtra("isRefresh", 1);
            }
            setResult(Activity.RESULT_OK, intent);

            prefs = getSharedPreferences("shezhi", Context.MODE_PRIVATE);
            editor = prefs.edit();
            matchTime = Integer.parseInt(time);
            shotClock = Integer.parseInt(shotClockText);
            foulLimit = Integer.parseInt(foulLimitText);
            extraTime = Integer.parseInt(extraTimeText);
            editor.putInt("bisaitime", matchTime);
            editor.putInt("ersi", shotClock);
            editor.putInt("fangui", foulLimit);
            editor.putInt("addTime", extraTime);
            // apply queues the write asynchronously, so finish below does not wait for the disk.
            editor.apply();

            Toast.makeText(baseActivity, "保存成功！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
