/*
 * ButterKnife binder for HistoryActivity. The constructor resolves the top bar, the list, the
 * empty-state text and the banner container by id into the activity's fields, and unbind nulls
 * them.
 */
package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;
    // Each lookup throws, naming the field, when the id is missing from the layout or the view is
    // of another class, so binding fails before initViews can use the field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tv_empty  = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.bannerView= Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the fields lets the activity drop its views; the target is cleared last.
    target.topbar = null;
    target.list = null;
    target.tv_empty = null;
    target.bannerView = null;
    target = null;
  }
}
