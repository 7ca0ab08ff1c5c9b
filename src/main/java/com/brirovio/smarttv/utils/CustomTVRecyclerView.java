package com.brirovio.smarttv.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * TvRecyclerView with a selection that scrolls to an item and focuses it, and a load-more
 * callback for paged lists.
 * Load-more fires once the last item comes into view while more data is announced and no load is
 * running. isLoadingMore() is already true when the listener runs, and stays true until
 * finishLoadMore or finishLoadMoreWithNoMore.
 * Its focus listener hears of focus entering and leaving the list as a whole, as when an item takes
 * focus from outside the list or gives it to a view outside.
 */
public class CustomTVRecyclerView extends TvRecyclerView {
    /**
     * Adapter position still waiting to be focused, or NO_POSITION.
     */
    private int pendingSelection = NO_POSITION;
    private boolean hasMoreData = false;
    private boolean loadingMore = false;
    private OnLoadMoreListener onLoadMoreListener;
    private final ViewTreeObserver.OnGlobalFocusChangeListener itemFocusListener = (oldFocus, newFocus) -> {
        boolean wasInside = isItem(oldFocus);
        boolean isInside = isItem(newFocus);
        OnFocusChangeListener listener = getOnFocusChangeListener();
        // The list's own focus changes reach the listener through View already.
        if (listener != null && wasInside != isInside && oldFocus != this && newFocus != this) {
            listener.onFocusChange(this, isInside);
        }
    };

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public CustomTVRecyclerView(Context context) {
        super(context);
    }

    public CustomTVRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTVRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Jumps to position and focuses its item once it is laid out. Positions outside the adapter
     * are ignored.
     */
    public void setSelection(int position) {
        if (!isAdapterPosition(position)) {
            return;
        }
        pendingSelection = position;
        // The jump requests a layout, and onLayout focuses the item.
        scrollToPosition(position);
    }

    /**
     * Like setSelection, but scrolls smoothly. An item already laid out is focused at once and its
     * focus brings it on screen. Otherwise it is focused when the scroll settles or the next
     * layout has it.
     */
    public void setSelectionWithSmooth(int position) {
        if (!isAdapterPosition(position)) {
            return;
        }
        pendingSelection = position;
        if (focusPendingSelection()) {
            return;
        }
        if (hasPendingAdapterUpdates()) {
            // Nothing is laid out for the current data yet, so there is nothing to scroll from.
            scrollToPosition(position);
        } else {
            smoothScrollToPosition(position);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Ends the running load. Load-more can fire again if more data is still announced.
     */
    public void finishLoadMore() {
        loadingMore = false;
    }

    /**
     * Ends the running load and announces that there is nothing more, so load-more stays off until
     * setHasMoreData(true).
     */
    public void finishLoadMoreWithNoMore() {
        loadingMore = false;
        hasMoreData = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(itemFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(itemFocusListener);
        super.onDetachedFromWindow();
    }

    /**
     * Focus that comes to the list goes to an item that stays. An item that a change animation is
     * fading out is still a child until the animation ends, and focus on it would then be lost.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        LayoutManager layout = getLayoutManager();
        if (layout == null || isComputingLayout()) {
            return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return false;
    }

    private boolean isItem(View view) {
        while (view != null && view != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == this;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        focusPendingSelection();
        checkLoadMore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            focusPendingSelection();
        }
    }

    private boolean isAdapterPosition(int position) {
        return getAdapter() != null && position >= 0 && position < getAdapter().getItemCount();
    }

    /**
     * Focuses the pending item if its view is laid out for the current data. Returns whether it
     * did.
     */
    private boolean focusPendingSelection() {
        if (pendingSelection == NO_POSITION || hasPendingAdapterUpdates()) {
            return false;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(pendingSelection);
        if (holder == null) {
            return false;
        }
        pendingSelection = NO_POSITION;
        holder.itemView.requestFocus();
        return true;
    }

    /**
     * Whether any part of child lies inside the padded area. Children laid out in extra layout
     * space beyond the edges do not count.
     */
    private boolean isInView(View child) {
        return child.getRight() > getPaddingLeft() && child.getLeft() < getWidth() - getPaddingRight()
                && child.getBottom() > getPaddingTop() && child.getTop() < getHeight() - getPaddingBottom();
    }

    private void checkLoadMore() {
        if (onLoadMoreListener == null || !hasMoreData || loadingMore) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        if (layout == null || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        View last = layout.findViewByPosition(getAdapter().getItemCount() - 1);
        if (last == null || !isInView(last)) {
            return;
        }
        loadingMore = true;
        // Posted, because this can run inside a layout pass and the listener may scroll.
        post(() -> {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            } else {
                loadingMore = false;
            }
        });
    }
}
