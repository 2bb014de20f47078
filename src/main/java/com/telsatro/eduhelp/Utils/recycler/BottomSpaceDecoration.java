/*
 * Adds a fixed bottom offset to each RecyclerView item.
 */
package com.telsatro.eduhelp.Utils.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of pixels below every row.
 */
public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    int space;

    public BottomSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom is set, so the last row gets the gap as well, and the left, top and right
        // offsets stay as the RecyclerView passed them in.
        outRect.bottom = space;
    }
}
