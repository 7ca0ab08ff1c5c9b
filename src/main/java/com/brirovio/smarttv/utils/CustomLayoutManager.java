/*
 * LinearLayoutManager that lays out extra pixels beyond the visible area, 500 by default and
 * changeable at run time, so items just off screen are built before they scroll in.
 */
package com.brirovio.smarttv.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLayoutManager extends LinearLayoutManager {
    private int mExtraLayoutSpace = 500;

    public CustomLayoutManager(Context context){
        super(context);
    }

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Passes 0 as defStyleRes to the base constructor.
     */
    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    /**
     * Only delegates, so scrolling a focused child into view behaves as in LinearLayoutManager.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return mExtraLayoutSpace;
    }

    /**
     * Takes pixels and is read at the next layout pass; no range check is applied.
     */
    public void setExtraLayoutSpace(int size){
        this.mExtraLayoutSpace = size;
    }
}
