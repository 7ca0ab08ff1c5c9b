package com.brirovio.smarttv.ui.main;

import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * Holds one browse row: its items adapter, the last page loaded into it, and the id and title its
 * header is built from. The setters return the row itself so a row can be built in one chain.
 */
public class MovieRow {
    private ArrayObjectAdapter adapter;
    private int page;
    private int id;
    private String title;

    public ArrayObjectAdapter getAdapter() {
        return adapter;
    }

    public MovieRow setAdapter(ArrayObjectAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public int getPage() {
        return page;
    }

    public MovieRow setPage(int page) {
        this.page = page;
        return this;
    }

    public int getId() {
        return id;
    }

    public MovieRow setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MovieRow setTitle(String title) {
        this.title = title;
        return this;
    }
}
