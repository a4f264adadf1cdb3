package com.zenbevex.iwenk.game.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Only dismisses the dialog. The activity argument is not kept.
 */
class CancelListener implements c.b {
    CancelListener(ScoreActivity activity) {
    }

    @Override
    public void a(b dialog, int index) {
        dialog.dismiss();
    }
}
