// A stand-in for com.owen:tv-recyclerview (TwoWayLayoutManager), written from this project's callers.
package com.owen.tvrecyclerview;

/**
 * Only the orientation the callers pass to widget.GridLayoutManager is held here.
 */
public final class TwoWayLayoutManager {

    public enum Orientation {
        VERTICAL
    }
}
