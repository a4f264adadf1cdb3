/*
 * Splits horizontalSpacing between neighbouring cells of a row according to their column so that
 * every gap is equal, and adds verticalSpacing above every row except the first. It assumes each
 * item takes one span.
 */
package com.zenbevex.iwenk.game.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns; no gap on the outer edges.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), seen for example while a view is being removed, gets no offsets.
        if (position < 0) return;
        int column = position % spanCount;
        // For example, with spanCount 3 and spacing 30, column 0 gets left 0 and right 20, column
        // 1 gets 10 and 10, and column 2 gets 20 and 0, so each gap is 20+10 = 30.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
