/*
 * A RecyclerView decoration that adds size pixels to the left and right of every item, so
 * neighbouring items end up 2 × size apart. Top and bottom offsets are left as the superclass sets
 * them.
 */
package com.brirovio.smarttv.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;

    public HorizontalSpacingItemDecoration(int size) {
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = size;
        outRect.right = size;
    }
}
