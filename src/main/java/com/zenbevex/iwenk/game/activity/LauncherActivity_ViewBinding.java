/*
 * ButterKnife binder that sets LauncherActivity's splash container from the layout and, on unbind,
 * clears it along with the target reference; the lookup throws if the container id is missing.
 */
package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbevex.iwenk.game.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;


  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    target.mSplashContainer = null;
    target = null;
  }
}
