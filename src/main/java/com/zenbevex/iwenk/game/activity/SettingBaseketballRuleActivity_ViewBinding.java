package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;

/**
 * Binds the settings screen's top bar and four input fields; nothing here gets a listener, as the
 * save button is wired in initView.
 */
public class SettingBaseketballRuleActivity_ViewBinding implements Unbinder {
    public SettingBaseketballRuleActivity_ViewBinding(SettingBaseketballRuleActivity target,
                                                      View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_time = c.c(source, R.id.et_time, "field 'et_time'", EditText.class);
        target.et_24s = c.c(source, R.id.et_24s, "field 'et_24s'", EditText.class);
        target.et_fangui = c.c(source, R.id.et_fangui, "field 'et_fangui'", EditText.class);
        target.et_addtime = c.c(source, R.id.et_addtime, "field 'et_addtime'", EditText.class);
    }
}
