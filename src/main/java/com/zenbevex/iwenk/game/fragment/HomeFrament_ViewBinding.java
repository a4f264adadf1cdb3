/*
 * Wires HomeFrament to its inflated layout by filling the topbar and list fields with views found
 * under source. Clicks on btn_score go through a debouncing listener to target.onClick. A missing
 * view makes the required lookups fail at bind time. unbind undoes all of this, clearing the
 * fields, the listener and both references so the views can be released.
 */
package com.zenbevex.iwenk.game.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  private View viewBtnScore;

  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_score, "method 'onClick'");
    viewBtnScore = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open ScoreActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    target.topbar = null;
    target.list = null;
    target = null;
    viewBtnScore.setOnClickListener(null);
    viewBtnScore = null;
  }
}
