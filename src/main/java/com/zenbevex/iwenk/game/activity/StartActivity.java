/*
 * Launch screen that gates entry on PrivacyDialog.showPrivacy: if it returns true, the dialog's
 * buttons decide, negative closing this screen and positive opening LauncherActivity; if it
 * returns false, LauncherActivity opens at once.
 */
package com.zenbevex.iwenk.game.activity;

import com.zenbevex.iwenk.game.R;
import com.zenbevex.iwenk.game.base.BaseActivity;
import com.zenbevex.iwenk.game.view.PrivacyDialog;

import kotlin.Pair;

public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                StartActivity.this.finish();
            }

            @Override
            public void onPositiveClick() {
                // Either way this screen finishes after starting LauncherActivity, so back does
                // not return here.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }
        })) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
