package com.zenbevex.iwenk.game.activity;

import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zenbevex.iwenk.game.entity.ScoreModel;

/**
 * Deletes the record at the position captured when the dialog opened. The stored record is deleted
 * first and dropped from the records still to be saved, then the same position is removed from the list.
 */
class DeleteConfirmListener implements QMUIDialogAction.ActionListener {
    private final ScoreActivity activity;
    private final int position;

    DeleteConfirmListener(ScoreActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        ((ScoreModel) activity.scoreAdapter.getItem(position)).delete();
        activity.sessionRecords.remove(activity.scoreAdapter.getItem(position));
        // 从本地列表中移除该项，并刷新列表
        activity.scoreAdapter.removeAt(position);
        activity.scoreAdapter.notifyDataSetChanged();
        // 删除成功提示
        Toast.makeText(activity.baseActivity, "删除成功", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
