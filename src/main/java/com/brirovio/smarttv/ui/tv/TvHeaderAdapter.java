/*
 * RecyclerView adapter for category rows, where each row shows its category title and passes the
 * row's nested channel list to a binder supplied by the caller. A null entry in the item list
 * becomes a loading row. getItemViewType picks the row type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches on the holder's class.
 */
package com.brirovio.smarttv.ui.tv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.TvCategory;
import com.brirovio.smarttv.utils.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TvHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_LOADING = 0;
    /**
     * Type returned for every non-null item; ViewTypeChangeable instead records the last type a
     * holder was created for.
     */
    public int VIEW_TYPE ;
    public int ViewTypeChangeable;

    private Context ctx;
    private List<TvCategory> items;
    public SectionDetailsBinder sectionDetailsBinder;


    public TvHeaderAdapter(int VIEW_TYPE, Context ctx) {
        this.VIEW_TYPE = VIEW_TYPE;
        this.ctx = ctx;
        setViewTypeChangeable(VIEW_TYPE);
    }

    public void setSectionDetailsBinder(SectionDetailsBinder sectionDetailsBinder){
        this.sectionDetailsBinder = sectionDetailsBinder;
    }
    public interface SectionDetailsBinder{
        void sectionDetail(TvCategory section, TvRecyclerView sectionList);
    }

    public int getViewTypeChangeable() {
        return ViewTypeChangeable;
    }

    /**
     * Creates the list on first use and appends to it, then refreshes every row; after setItems
     * the append goes into the list the caller passed in.
     */
    public void addItems(List<TvCategory> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        getItems().addAll(items);
        notifyDataSetChanged();
    }

    public void setViewTypeChangeable(int viewTypeChangeable) {
        ViewTypeChangeable = viewTypeChangeable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        setViewTypeChangeable(viewType);
        if (getViewTypeChangeable() == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.card_movies_list,parent,false);
            return new TvHeaderViewHolder(view);
        } else  if (getViewTypeChangeable() == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.loading,parent,false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
         if (holder instanceof LoadingViewHolder){
            showLoadingView((LoadingViewHolder) holder, position);
        } else  if (holder instanceof TvHeaderViewHolder){
            bindItems((TvHeaderViewHolder) holder,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For items [A, null] the types are [VIEW_TYPE, VIEW_TYPE_LOADING].
        return getItems().get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE;
    }

    private void bindItems(TvHeaderViewHolder holder, int position) {
        holder.header_title.setText(getItems().get(position).getTitle());
        // The binder must be set before the first bind, and it runs again each time a recycled
        // holder is rebound, so the row's inner list is set up anew each time.
        sectionDetailsBinder.sectionDetail(items.get(position),holder.content_list);
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter reports zero rows instead of failing on null.
        if (items==null) return 0;
        return items.size();
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        // Nothing to bind for the loading row
    }

    public List<TvCategory> getItems() {
        return items;
    }

    public void setItems(List<TvCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
