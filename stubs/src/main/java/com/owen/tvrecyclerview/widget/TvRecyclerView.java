// A stand-in for com.owen:tv-recyclerview (widget.TvRecyclerView), written from this project's callers.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that layouts can name. It brings a requested child rectangle on screen by scrolling
 * itself, so a layout manager may hand that request back to the list (the app's
 * CustomLayoutManager does) instead of scrolling on its own.
 */
public class TvRecyclerView extends RecyclerView {

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scrolls by the least amount that shows rect (in the child's coordinates) inside the padded
     * area. A rectangle larger than the area keeps its start edge visible. Returns whether it
     * scrolled.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        LayoutManager layout = getLayoutManager();
        if (layout == null) {
            return false;
        }
        int childLeft = child.getLeft() + rect.left - child.getScrollX();
        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentRight = getWidth() - getPaddingRight();
        int parentBottom = getHeight() - getPaddingBottom();

        int dx = 0;
        if (layout.canScrollHorizontally()) {
            int offScreenLeft = Math.min(0, childLeft - parentLeft);
            int offScreenRight = Math.max(0, childRight - parentRight);
            // In right-to-left layouts the start edge is the right one.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
            }
        }
        int dy = 0;
        if (layout.canScrollVertically()) {
            int offScreenTop = Math.min(0, childTop - parentTop);
            int offScreenBottom = Math.max(0, childBottom - parentBottom);
            dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        }
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        return true;
    }
}
