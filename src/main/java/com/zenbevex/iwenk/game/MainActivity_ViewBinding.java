/*
 * ButterKnife binder for MainActivity. The constructor fills the activity's three @BindView fields
 * from the inflated view tree, and unbind clears them again.
 */
package com.zenbevex.iwenk.game;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is of another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing the fields and then the target drops every reference to the view tree; after this
    // the binder holds nothing.
    target.viewPager = null;
    target.tabSegment = null;
    target.bannerView = null;
    target = null;
  }
}
