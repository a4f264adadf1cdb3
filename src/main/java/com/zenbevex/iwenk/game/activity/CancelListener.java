/*
 * Dismisses its dialog when the action is tapped; the activity passed in is not kept, and no
 * record changes.
 */
package com.zenbevex.iwenk.game.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class CancelListener implements QMUIDialogAction.ActionListener {
    CancelListener(ScoreActivity activity) {
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
