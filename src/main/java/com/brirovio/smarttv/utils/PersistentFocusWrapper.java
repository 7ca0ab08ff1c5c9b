package com.brirovio.smarttv.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Frame around one list (its only child) that remembers which item of that list held focus. When
 * focus comes back from outside, it goes to that item again instead of the item nearest to where
 * focus came from. The wrapper itself never takes focus.
 */
public class PersistentFocusWrapper extends FrameLayout {

    /**
     * Adapter position of the remembered item when the wrapped list is a RecyclerView, whose child
     * indexes change as it scrolls; the child index for any other ViewGroup. NO_POSITION when none.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public PersistentFocusWrapper(Context context) {
        super(context);
    }

    public PersistentFocusWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PersistentFocusWrapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    private ViewGroup getWrappedList() {
        View child = getChildAt(0);
        return child instanceof ViewGroup ? (ViewGroup) child : null;
    }

    /**
     * The item to give focus back to, if it is still laid out.
     */
    @Nullable
    private View getRememberedItem() {
        ViewGroup list = getWrappedList();
        if (list == null || selectedPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder =
                    ((RecyclerView) list).findViewHolderForAdapterPosition(selectedPosition);
            return holder == null ? null : holder.itemView;
        }
        return selectedPosition < list.getChildCount() ? list.getChildAt(selectedPosition) : null;
    }

    /**
     * Seen from outside, the wrapper is a single focus target, so a D-pad move into it ends in
     * requestFocus below. Once focus is inside, the items are reachable one by one.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View remembered = getRememberedItem();
        if (hasFocus() || remembered == null || !remembered.isFocusable()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            views.add(this);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        View remembered = getRememberedItem();
        if (remembered != null && remembered.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewGroup list = getWrappedList();
        if (list == null || child != list) {
            return;
        }
        // The list's direct child that holds the focused view is the item.
        View item = focused;
        while (item != null && item.getParent() != list) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        if (item == null) {
            selectedPosition = RecyclerView.NO_POSITION;
        } else if (list instanceof RecyclerView) {
            selectedPosition = ((RecyclerView) list).getChildAdapterPosition(item);
        } else {
            selectedPosition = list.indexOfChild(item);
        }
    }
}
