package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    // Binds each annotated field by id with a checked cast; the string names the field in error
    // messages.
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tv_empty  = c.c(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.bannerView= c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

}
