package com.zenbevex.iwenk.game.activity;

import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;
import com.zenbevex.iwenk.game.entity.ScoreModel;

/**
 * Deletes the record at the position captured when the dialog opened. The stored record is deleted
 * first, then the same position is removed from the list.
 */
class DeleteConfirmListener implements c.b {
    private final ScoreActivity activity;
    private final int position;

    DeleteConfirmListener(ScoreActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void a(b dialog, int index) {
        ((ScoreModel) activity.scoreAdapter.x(position)).delete();
        // 从本地列表中移除该项，并刷新列表
        activity.scoreAdapter.J(position);
        activity.scoreAdapter.notifyDataSetChanged();
        // 删除成功提示
        Toast.makeText(activity.baseActivity, "删除成功", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
