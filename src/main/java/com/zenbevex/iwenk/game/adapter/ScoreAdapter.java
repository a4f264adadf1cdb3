/*
 * Binds each ScoreModel to an item_score row, joining the team names and scores into one line and
 * formatting the stored time.
 */
package com.zenbevex.iwenk.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.entity.ScoreModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * History rows: "team1 score1 : score2 team2" and the time the score was recorded.
 */
public class ScoreAdapter extends BaseQuickAdapter<ScoreModel, BaseViewHolder> {
    public ScoreAdapter() {
        super(R.layout.item_score);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreModel item) {
        helper.setText(R.id.tv_item_score, item.getTeam1name() + " " + item.getTeam1score() + " : " + item.getTeam2score() + " " + item.getTeam2name());
        // time is read as epoch milliseconds and shown in the device's default time zone on a
        // 24-hour clock; a new formatter is built for each row.
        helper.setText(R.id.tv_item_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(item.getTime())));
    }
}
