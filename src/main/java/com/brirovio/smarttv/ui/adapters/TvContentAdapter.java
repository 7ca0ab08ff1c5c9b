/*
 * Feeds a list of channel cards to a RecyclerView, with a null entry standing for a trailing
 * loading row. Callers fill the list through setCategory, setItems, change or addItems, and each
 * of these sends RecyclerView its own kind of change notice. getItemViewType maps null entries to
 * the loading type and others to the type given to the constructor, and onCreateViewHolder
 * inflates a channel card only when that type equals VIEW_TYPE_ITEM. A click on a card reports its
 * position and the current category to the registered OnItemSelected, and scrollToNotifier makes
 * one chosen position take focus on its next bind.
 */
package com.brirovio.smarttv.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Channel;
import com.brirovio.smarttv.networks.response.TvCategory;
import com.brirovio.smarttv.utils.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TvContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public int ViewTypeChangeable;
    TvCategory tvCategory;
    /**
     * One-shot focus target; null means no card should take focus.
     */
    private Integer channelSelectedPosition = null;
    public int VIEW_TYPE;
    private final Context ctx;
    private List<Channel> items;
    View.OnKeyListener onKeyListener;
    private OnItemSelected onItemSelected;

    public TvContentAdapter(int viewType, Context ctx) {
        VIEW_TYPE = viewType;
        this.ctx = ctx;
        setViewTypeChangeable(viewType);
    }


    /**
     * Sends item-level notices instead of a full refresh. For example, going from 5 to 8 items
     * marks positions 0–4 as changed and inserts 3 at position 5. The list must not be null.
     */
    public void change(List<Channel> list) {
        List<Channel> prevList = items;
        if (prevList == null) {
            setItems(list);
            return;
        }

        items = list;

        if (list.size() > prevList.size()) {
            notifyItemRangeChanged(0, prevList.size());
            notifyItemRangeInserted(prevList.size(), list.size() - prevList.size());
        } else if (list.size() < prevList.size()) {
            notifyItemRangeChanged(0, list.size());
            notifyItemRangeRemoved(list.size(), prevList.size() - list.size());
        } else {
            notifyItemRangeChanged(0, list.size());
        }
    }

    /**
     * Appends null as the loading row, which getItemViewType turns into VIEW_TYPE_LOADING. On
     * false it takes off the last entry, and the notice uses the new size, which is the old last
     * index. The items list must already exist.
     */
    public boolean loadingNewItems(boolean isLoading) {
        if (isLoading) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        } else {
            items.remove(items.get(items.size() - 1));
            notifyItemRemoved(items.size());
        }
        return isLoading;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when it moves.
        return position;
    }

    public int getViewTypeChangeable() {
        return ViewTypeChangeable;
    }


    /**
     * Creates the list on first use, then refreshes everything.
     */
    public void addItems(List<Channel> newItems) {
        if (items == null) {
            items = new ArrayList<>();
        }

        getItems().addAll(newItems);
        notifyDataSetChanged();
    }

    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public void setCategory(TvCategory tvCategory) {
        this.tvCategory = tvCategory;
        // Keeps the category for click callbacks and shows its channel list, which setItems stores
        // as the same reference without copying.
        setItems(tvCategory.getChannels());
    }

    public void scrollToNotifier(int channelSelectedPosition) {
        this.channelSelectedPosition = channelSelectedPosition;
        notifyDataSetChanged();
    }


    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void setViewTypeChangeable(int ViewTypeChangeable) {
        this.ViewTypeChangeable = ViewTypeChangeable;
    }

    /**
     * Swaps in a fresh list instead of emptying the old one, so a list the caller passed in stays
     * untouched. Nothing happens when there are no items.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items = new ArrayList<>();
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Records the requested type before choosing the layout.
        setViewTypeChangeable(viewType);
        if (getViewTypeChangeable() == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.card_tv_channel, parent, false);
            return new TvContentViewHolder(v);
        } else {
            View v = LayoutInflater.from(ctx).inflate(R.layout.loading, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        } else if (holder instanceof TvContentViewHolder) {
            bindItems((TvContentViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null entries use the constructor's type, so cards appear only if that type is
        // VIEW_TYPE_ITEM.
        return getItems().get(position) != null ? VIEW_TYPE : VIEW_TYPE_LOADING;
    }


    private void bindItems(TvContentViewHolder holder, int position) {

        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);

        Glide.with(ctx)
                .load(getItems().get(position).getbImg())
                .placeholder(null)
                .into(holder.imageView);
        // The listener keeps the position from bind time.
        holder.itemView.setOnClickListener(v -> onItemSelected.itemSelected(position, tvCategory));

        // Focus is requested once, then the target is cleared so later rebinds don't take focus
        // again.
        if (channelSelectedPosition != null && channelSelectedPosition == position) {
            holder.itemView.requestFocus();
            channelSelectedPosition = null;
        }

    }

    private void showLoadingView(LoadingViewHolder holder, int position) {
    }


    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public List<Channel> getItems() {
        return items;
    }

    public void setItems(List<Channel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemSelected {
        void itemSelected(int position, TvCategory category);
    }
}
