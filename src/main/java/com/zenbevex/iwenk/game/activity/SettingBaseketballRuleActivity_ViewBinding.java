/*
 * Fills SettingBaseketballRuleActivity's top bar and four EditText fields from a root view,
 * throwing via Utils.findRequiredViewAsType when an id is missing or of the wrong class; unbind
 * nulls those fields and the target reference. No listeners are set, so unbind has nothing else to
 * undo.
 */
package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenbevex.iwenk.game.R;

public class SettingBaseketballRuleActivity_ViewBinding implements Unbinder {
    private SettingBaseketballRuleActivity target;

    public SettingBaseketballRuleActivity_ViewBinding(SettingBaseketballRuleActivity target,
                                                      View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", EditText.class);
        target.et_24s = Utils.findRequiredViewAsType(source, R.id.et_24s, "field 'et_24s'", EditText.class);
        target.et_fangui = Utils.findRequiredViewAsType(source, R.id.et_fangui, "field 'et_fangui'", EditText.class);
        target.et_addtime = Utils.findRequiredViewAsType(source, R.id.et_addtime, "field 'et_addtime'", EditText.class);
    }

    @Override
    public void unbind() {
        target.topbar = null;
        target.et_time = null;
        target.et_24s = null;
        target.et_fangui = null;
        target.et_addtime = null;
        // Cleared after the fields because they are written through it; a second unbind call would
        // then find it null.
        target = null;
    }
}
