/*
 * Binds each ScoreModel to an item_score2 row: its number, and a one-line score such as "Red 3 : 2
 * Blue".
 */
package com.zenbevex.iwenk.game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.entity.ScoreModel;

/**
 * Rows of the match in progress: the record number and "team1 score1 : score2 team2".
 */
public class ScoreAdapter2 extends BaseQuickAdapter<ScoreModel, BaseViewHolder> {
    public ScoreAdapter2() {
        super(R.layout.item_score2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreModel item) {
        // The number is turned into a String first, because an int passed to setText would be
        // taken as a string resource id.
        helper.setText(R.id.tv_item_number, String.valueOf(item.getNumber()));
        helper.setText(R.id.tv_item_score, item.getTeam1name() + " " + item.getTeam1score() + " : " + item.getTeam2score() + " " + item.getTeam2name());
    }
}
