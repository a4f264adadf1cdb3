/*
 * Lists saved ScoreModel records of one type, taken from the launching intent's "title" extra.
 * Rows are read from LitePal newest first and shown through ScoreAdapter in a vertical list; an
 * empty-state text replaces them when nothing matches. A banner ad is then loaded into bannerView.
 */
package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.ad.BannerActivity;
import com.zenbevex.iwenk.game.adapter.ScoreAdapter;
import com.zenbevex.iwenk.game.entity.ScoreModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 历史记录
 */
public class HistoryActivity extends BannerActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private ScoreAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("历史记录");
        topbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // Ordering by id descending puts the most recently saved record first; for example, ids 1,
        // 2 and 3 are listed as 3, 2, 1.
        List<ScoreModel>scores= LitePal.where("type=?",getIntent().getStringExtra("title")).order("id desc").find(ScoreModel.class);
        adapter=new ScoreAdapter();
        // tv_empty is set in both branches, so its visibility never depends on the layout's
        // default.
        if(scores.size() > 0){
            tv_empty.setVisibility(View.GONE);
            adapter.addData(scores);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }
        list.setLayoutManager(new LinearLayoutManager(baseActivity));
        list.setAdapter(adapter);
        initBannerAd();
        showBannerAd(bannerView);
    }
    private  void onBackClick(View view) {
        finish();
    }

}
