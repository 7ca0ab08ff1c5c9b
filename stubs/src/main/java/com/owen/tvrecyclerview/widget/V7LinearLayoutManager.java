// A stand-in for com.owen:tv-recyclerview (widget.V7LinearLayoutManager), written from this project's callers.
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * androidx's LinearLayoutManager, vertical until setOrientation is called.
 */
public class V7LinearLayoutManager extends LinearLayoutManager {

    public V7LinearLayoutManager(Context context) {
        super(context);
    }
}
