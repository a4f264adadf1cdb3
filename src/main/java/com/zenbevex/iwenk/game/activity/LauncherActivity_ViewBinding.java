package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.zenbevex.iwenk.game.R;

public class LauncherActivity_ViewBinding implements Unbinder {


  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    // Binds the splash container by id; onDestroy and the splash code still check for null.
    target.mSplashContainer = c.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }
}
