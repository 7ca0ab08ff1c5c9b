/*
 * Lists sections as rows, each with a title and a nested CustomTVRecyclerView whose contents are
 * filled by a SectionDetailsBinder that the host supplies. A null entry becomes a loading row. The
 * binder must be set before any section row is bound, because bindItems calls it without a null
 * check.
 */
package com.brirovio.smarttv.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Section;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;
import com.brirovio.smarttv.utils.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Type returned for every non-null row.
     */
    public int VIEW_TYPE;
    public int ViewTypeChangeable;
    private List<Section> items;
    private Context ctx;
    public SectionDetailsBinder sectionDetailsBinder;

    public HeaderAdapter(int ini_view_type, Context context) {
        VIEW_TYPE = ini_view_type;
        ctx = context;
        setViewTypeChangeable(ini_view_type);
    }

    public void setSectionDetailsBinder(SectionDetailsBinder sectionDetailsBinder) {
        this.sectionDetailsBinder = sectionDetailsBinder;
    }

    public int getViewTypeChangeable() {
        return ViewTypeChangeable;
    }

    /**
     * Appends to the existing list in place, creating it on first use, then refreshes all rows.
     */
    public void addItems(List<Section> section) {
        if (items == null) {
            items = new ArrayList<>();
        }
        getItems().addAll(section);
        notifyDataSetChanged();
    }

    public void setViewTypeChangeable(int ViewTypeChangeable) {
        this.ViewTypeChangeable = ViewTypeChangeable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item type inflates the section card, and the loading type inflates the loading
        // layout.
        setViewTypeChangeable(viewType);
        if (getViewTypeChangeable() == VIEW_TYPE_ITEM) {
            View v1 = LayoutInflater.from(ctx).inflate(R.layout.card_movies_list, parent, false);
            return new HeaderViewHolder(v1);
        } else if (getViewTypeChangeable() == VIEW_TYPE_LOADING) {
            View v1 = LayoutInflater.from(ctx).inflate(R.layout.loading, parent, false);
            return new LoadingViewHolder(v1);
        }
        return null;

    }

    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        if (vh instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) vh, position);
        } else if (vh instanceof HeaderViewHolder) {
            bindItems((HeaderViewHolder) vh, position);
        }
    }

    /**
     * Example: items [s1, null] gives VIEW_TYPE for position 0 and VIEW_TYPE_LOADING for position
     * 1.
     */
    public int getItemViewType(int position) {
        if (getItems().get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE;
        }
    }

    /**
     * Sets the title, then hands the section and its nested list to the binder, which decides what
     * the nested list shows. The binder runs again each time this row is rebound.
     */
    private void bindItems(HeaderViewHolder holder, int position) {
        holder.header_title.setText(getItems().get(position).getTitle());
        sectionDetailsBinder.sectionDetail(items.get(position), holder.content_list);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (items == null) ? 0 : items.size();
    }

    public List<Section> getItems() {
        return items;
    }

    public void setItems(List<Section> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void showLoadingView(LoadingViewHolder holder, int position) {
    }

    public interface SectionDetailsBinder {
        void sectionDetail(Section section, CustomTVRecyclerView contentList);
    }
}
