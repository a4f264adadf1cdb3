/*
 * Shows a home page with a three-column grid of six sport icons and a separate score button, each
 * of which opens ScoreActivity. Tapping the icon at position p sets sportType to p and maps it to
 * a Chinese sport name. ScoreActivity then gets that name as "title" and p as "type". The score
 * button skips the icon path, setting its own title and passing type 6. sportName is state shared
 * between the click handlers and startScoreActivity, so it must be set before each launch.
 */
package com.zenbevex.iwenk.game.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.activity.ScoreActivity;
import com.zenbevex.iwenk.game.base.PageFragment;
import com.zenbevex.iwenk.game.decoration.SpacingItemDecoration;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFrament extends PageFragment {

  @BindView(R.id.list)
  RecyclerView list;

  @BindView(R.id.topbar)
  QMUITopBarLayout topbar;


  private String sportName;
  private int sportType;

  private IconAdapter adapter;

  /**
   * Maps types 0 to 5 in the same order as buildIconList, so type and icon always agree; any other
   * value leaves sportName as it was.
   */
  private void updateSportName() {
    if (sportType == 0) {
      sportName = "篮球";
    } else if (1 == sportType) {
      sportName = "足球";
    } else if (2 == sportType) {
      sportName = "排球";
    } else if (3 == sportType) {
      sportName = "乒乓球";
    } else if (4 == sportType) {
      sportName = "羽毛球";
    } else if (5 == sportType) {
      sportName = "网球";
    }
  }

  /**
   * List order is the contract: the index of each icon becomes the sport type on click, so
   * position 2 shows the volleyball icon and launches with type 2.
   */
  private List<Integer> buildIconList() {
    List<Integer> iconList = new ArrayList<>();
    iconList.add(R.mipmap.basktball_icon);
    iconList.add(R.mipmap.football_icon);
    iconList.add(R.mipmap.volleyball_icon);
    iconList.add(R.mipmap.pinpang_icon);
    iconList.add(R.mipmap.badminton_icon);
    iconList.add(R.mipmap.tennis_icon);
    return iconList;
  }

  /**
   * position is the adapter index, 0 to 5 for the six icons, and is used directly as the type.
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    sportType = position;
    updateSportName();
    startScoreActivity(sportType);
  }

  /**
   * Reads sportName rather than taking a title argument, so callers must update it first;
   * afterStartActivity runs only after the launch request is made.
   */
  private void startScoreActivity(int type) {
    Intent intent = new Intent(getContext(), ScoreActivity.class);
    intent.putExtra("title", sportName);
    intent.putExtra("type", type);
    startActivity(intent);
    afterStartActivity();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home_ui;
  }

  @Override
  protected void onLazyLoad() {

  }

  @Override
  protected void onReload() {

  }

  @Override
  protected void initViews() {
    topbar.setTitle("首页");
    adapter = new IconAdapter(buildIconList());
    list.setLayoutManager(new GridLayoutManager(getContext(), 3));
    // Spacing is set up for the same three columns as the layout manager, with 21dp and 22dp
    // converted to pixels for the current screen density.
    list.addItemDecoration(new SpacingItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 21), QMUIDisplayHelper.dp2px(getContext(), 22)));
    list.setAdapter(adapter);
    adapter.setOnItemClickListener((adapter1, view1, position) -> {
      onItemClick(adapter1, view1, position);
    });

  }

  @OnClick(R.id.btn_score)
  public void onClick(View view) {
    // Type 6 lies outside the icon range 0 to 5, so the score button can never be confused with a
    // sport.
    if (view.getId() == R.id.btn_score) {
      sportName = "计分";
      startScoreActivity(6);
    }
  }
}
