// A stand-in for com.owen:tv-recyclerview (widget.GridLayoutManager), written from this project's callers.
package com.owen.tvrecyclerview.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.TwoWayLayoutManager;

/**
 * Grid on androidx's GridLayoutManager. A vertical grid has numColumns lanes across; numRows would
 * only count the lanes of a horizontal one.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(TwoWayLayoutManager.Orientation orientation, int numColumns, int numRows) {
        // androidx reads no context in this constructor. A grid needs at least one lane.
        super(null,
                Math.max(1, orientation == TwoWayLayoutManager.Orientation.VERTICAL ? numColumns : numRows),
                orientation == TwoWayLayoutManager.Orientation.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL,
                false);
    }
}
