package com.zenbevex.iwenk.game.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;

public class HomeFrament_ViewBinding implements Unbinder {
  /**
   * Runs once per view creation; a missing topbar, list or btn_score view fails here rather than
   * later.
   */
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    target.topbar = Utils.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_score, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps so one press opens a single score screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
