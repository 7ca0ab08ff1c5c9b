/*
 * Feeds a RecyclerView of Show cards, choosing per row between a wide cover card, a poster card, a
 * loading row or a load-more row. A null entry in the list marks a placeholder row:
 * getItemViewType turns it into the loading type, or into the load-more type when the adapter was
 * built as a load-more adapter, and every other row takes the type given to the constructor.
 * Click, focus and key listeners come in through setters and are attached during binding, so a
 * listener set after a row is bound reaches it only when it is bound again. Lists arrive via
 * setItems, change, addItems or loadingNewItems, each followed by a notify call.
 */
package com.brirovio.smarttv.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.utils.LoadingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_POSTER_ITEM = 2;
    public static final int VIEW_TYPE_LOAD_MORE = 3;
    private final Context ctx;
    /**
     * View type returned for every non-null row, set by the constructor, so one adapter shows
     * either cover cards or poster cards for its real items.
     */
    public int VIEW_TYPE;
    /**
     * Only mirrors the viewType argument while onCreateViewHolder runs. It does not influence
     * getItemViewType.
     */
    public int ViewTypeChangeable;
    public boolean isLoadMoreAdapter;
    private List<Show> items;
    ItemFocusedListener itemFocusedListener;
    /**
     * Row that should take focus when it is bound as a poster card. Null means no row requests
     * focus. Set by addItems.
     */
    private Integer lastPosition = null;
    View.OnKeyListener onKeyListener;
    public OnLoadMoreClickListener onLoadMoreClickListener;

    public void setOnLoadMoreClicked(OnLoadMoreClickListener onLoadMoreClickListener) {
        this.onLoadMoreClickListener = onLoadMoreClickListener;
    }

    /**
     * Swaps in a new list and sends range notifications instead of a full refresh: positions both
     * lists share are marked changed and the tail is inserted or removed. For example, going from
     * 5 to 8 shows marks 0-4 changed and inserts 3 rows at position 5; going from 8 to 5 marks 0-4
     * changed and removes 3 rows from position 5. With no earlier list it falls back to setItems
     * and a full refresh.
     */
    public void change(List<Show> shows) {
        List<Show> old = items;
        if (old==null) {
            setItems(shows);
        } else {
            // The field is replaced before the notify calls so the row count RecyclerView reads
            // already matches the ranges being reported.
            items = shows;
            if (shows.size() > old.size()) {
                notifyItemRangeChanged(0, old.size());
                notifyItemRangeInserted(old.size(), shows.size() - old.size());
            } else if (shows.size() < old.size()) {
                notifyItemRangeChanged(0, shows.size());
                notifyItemRangeRemoved(shows.size(), old.size() - shows.size());
            } else {
                notifyItemRangeChanged(0, shows.size());
            }
        }
    }

    /**
     * True appends a null entry, giving one placeholder row at the end that getItemViewType shows
     * as a loading or load-more row. False removes the first entry equal to the last one. Both
     * paths need a non-null list, and the false path needs at least one entry. Returns its
     * argument unchanged.
     */
    public boolean loadingNewItems(boolean isLoading) {
        if (isLoading) {
            items.add(null);
            notifyDataSetChanged();
        } else {
            items.remove(items.get(items.size() - 1));
            notifyDataSetChanged();
        }
        return isLoading;
    }

    public void setItemFocusedListener(ItemFocusedListener focusedListener) {
        this.itemFocusedListener = focusedListener;
    }

    /**
     * The id is the position itself, so with stable ids turned on, ids follow row positions rather
     * than particular shows.
     */
    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeChangeable() {
        return ViewTypeChangeable;
    }

    public interface OnLoadMoreClickListener {
        void onLoadMoreClicked();
    }

    /**
     * ini_view_type is the type used for every non-null row. isLoadMoreAdapter decides whether
     * null rows become loading rows or load-more rows.
     */
    public ContentAdapter(int ini_view_type, Context context, boolean isLoadMoreAdapter) {
        VIEW_TYPE = ini_view_type;
        this.isLoadMoreAdapter = isLoadMoreAdapter;
        ctx = context;
        setViewTypeChangeable(ini_view_type);
        setHasStableIds(true);
    }

    /**
     * Appends to the current list, creating it on first use, and refreshes everything. Because
     * getItems returns the field itself, a list handed in earlier through setItems or change is
     * extended in place. lastPosition marks the poster row to focus on its next bind.
     */
    public void addItems(List<Show> show, Integer lastPosition) {
        this.lastPosition = lastPosition;
        if (items == null) {
            items = new ArrayList<>();
        }
        getItems().addAll(show);
        notifyDataSetChanged();
    }

    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public interface ItemFocusedListener {
        void onItemFocused(Show show);
    }

    private OnItemSelected onItemSelected;

    public interface OnItemSelected {
        void itemSelected(Show show);
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void setViewTypeChangeable(int ViewTypeChangeable) {
        this.ViewTypeChangeable = ViewTypeChangeable;
    }

    /**
     * Replaces the list with a new empty one instead of emptying it, so a list the caller passed
     * in is left as it was. Does nothing and sends no notification when the list is null or
     * already empty.
     */
    public void clear() {
        if (items != null) {
            if (items.size() > 0) {
                items = new ArrayList<>();
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. Any value other than the item, loading and poster
        // constants falls through to the load-more card.
        setViewTypeChangeable(viewType);
        if (getViewTypeChangeable() == VIEW_TYPE_ITEM) {
            View v1 = LayoutInflater.from(ctx).inflate(R.layout.card_movie_main, parent, false);
            return new ContentsViewHolder(v1);
        } else if (getViewTypeChangeable() == VIEW_TYPE_LOADING) {
            View v1 = LayoutInflater.from(ctx).inflate(R.layout.loading, parent, false);
            return new LoadingViewHolder(v1);
        } else if (getViewTypeChangeable() == VIEW_TYPE_POSTER_ITEM) {
            View v1 = LayoutInflater.from(ctx).inflate(R.layout.card_movie_poster, parent, false);
            return new ContentPosterViewHolder(v1);
        } else {
            View v1 = LayoutInflater.from(ctx).inflate(R.layout.card_load_more, parent, false);
            return new LoadMoreViewHolder(v1);
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        if (vh instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) vh, position);
        } else if (vh instanceof ContentsViewHolder) {
            bindItems((ContentsViewHolder) vh, position);
        } else if (vh instanceof ContentPosterViewHolder) {
            bindPosterItems((ContentPosterViewHolder) vh, position);
        } else if (vh instanceof LoadMoreViewHolder) {
            // The load-more row is made focusable so key navigation can land on it. Its click and
            // key listeners are attached only if they are set.
            vh.itemView.setFocusable(true);
            vh.itemView.setFocusableInTouchMode(true);
            if (onLoadMoreClickListener != null) {
                vh.itemView.setOnClickListener(v -> onLoadMoreClickListener.onLoadMoreClicked());
            }
            if (onKeyListener != null) {
                vh.itemView.setOnKeyListener(onKeyListener);
            }
        }
    }

    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class ContentPosterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textRate;
        TextView textTitle;

        public ContentPosterViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.card_movie_image);
            textTitle = itemView.findViewById(R.id.card_movie_title);
            textRate = itemView.findViewById(R.id.card_movie_imdb_rate);
        }
    }

    /**
     * Binds a poster card: makes it focusable, requests focus if it is the row recorded by
     * addItems, and loads the small photo, title and rate. On click, the click handler reads the
     * list again at the bound position; the focus handler reports the show captured at bind time.
     */
    private void bindPosterItems(@NonNull ContentPosterViewHolder holder, int position) {
        Show snapshot = getItems().get(position);
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        if (lastPosition != null && position == (lastPosition)) {
            holder.itemView.requestFocus();
        }
        // This is set even when onKeyListener is null, which clears a key listener left on a
        // recycled holder by an earlier bind.
        holder.itemView.setOnKeyListener(onKeyListener);
        if (onItemSelected != null) {
            holder.itemView.setOnClickListener(v -> onItemSelected.itemSelected(getItems().get(position)));
        }
        if (itemFocusedListener != null) {
            // hasFocus is ignored, so the listener fires both when the card gains focus and when
            // it loses it.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> itemFocusedListener.onItemFocused(snapshot));
        }

        Glide.with(ctx).load(snapshot.getSmallPhotoUrl()).placeholder(null).into(holder.imageView);
        holder.textTitle.setText(snapshot.getTitle());
        holder.textRate.setText(snapshot.getRate());
    }

    /**
     * Example: with isLoadMoreAdapter true and items [a, b, null], positions 0 and 1 return
     * VIEW_TYPE and position 2 returns VIEW_TYPE_LOAD_MORE (3). With isLoadMoreAdapter false,
     * position 2 returns VIEW_TYPE_LOADING (0).
     */
    public int getItemViewType(int position) {
        if (getItems().get(position) == null && !isLoadMoreAdapter) {
            return VIEW_TYPE_LOADING;
        } else if (getItems().get(position) == null && isLoadMoreAdapter) {
            return VIEW_TYPE_LOAD_MORE;
        } else {
            return VIEW_TYPE;
        }
    }

    /**
     * Binds a cover card. It prefers the cover photo URL and falls back to the regular photo URL
     * when the cover URL is null.
     */
    private void bindItems(ContentsViewHolder holder, int position) {
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        // Unlike the poster path, the key listener is attached only when it is non-null, so a
        // recycled holder keeps any key listener from an earlier bind.
        if (onKeyListener != null) {
            holder.itemView.setOnKeyListener(onKeyListener);
        }
        Show show = items.get(position);
        String url;
        if (show.getCoverPhotoUrl()!= null) {
            url = show.getCoverPhotoUrl();
        } else {
            url = show.getPhotoUrl();
        }
        Glide.with(ctx).load(url).placeholder(null).into(holder.imageView);
        if (onItemSelected != null) {
            holder.itemView.setOnClickListener(v -> onItemSelected.itemSelected(getItems().get(position)));
        }
        if (itemFocusedListener != null) {
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> itemFocusedListener.onItemFocused(show));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return (items == null) ? 0 : items.size();
    }

    public List<Show> getItems() {
        return items;
    }

    public void setItems(List<Show> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void showLoadingView(LoadingViewHolder holder, int position) {
    }
}
