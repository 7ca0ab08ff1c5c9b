// A stand-in for com.owen:tv-recyclerview (widget.V7StaggeredGridLayoutManager), written from this project's callers.
package com.owen.tvrecyclerview.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * androidx's StaggeredGridLayoutManager with spanCount lanes in the given orientation.
 */
public class V7StaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public V7StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
