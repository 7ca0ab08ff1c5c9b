/*
 * Renders navigation drawer entries in a long form (icon, title, click handler) or a mini form
 * (icon plus a colored flag), with each NavItem's selected state choosing the icon. All rows share
 * one view type held in VIEW_TYPE: requestLongHolder and requestMiniHolder switch it, and
 * getItemViewType reports it for every row. Switching changes only the type reported from then on;
 * holders already on screen stay as they are until the adapter is notified. selectItem and
 * unSelectItem update a NavItem and rebind that row.
 */
package com.brirovio.smarttv.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.utils.NavItem;

import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_LONG = 1;
    public static final int VIEW_TYPE_MINI = 2;
    public static final int VIEW_TYPE_LOGO = 3;
    /**
     * The shared type for every row. It is also overwritten whenever setViewTypeChangeable runs,
     * including from onCreateViewHolder.
     */
    public int VIEW_TYPE;
    public int ViewTypeChangeable;
    Context context;
    List<NavItem> navItemList;
    ItemClickListener itemClickListener;
    public NavDrawerAdapter(int ini_view_type, Context context, List<NavItem> navItemList) {
        VIEW_TYPE = ini_view_type;
        this.context = context;
        this.navItemList = navItemList;
        setViewTypeChangeable(ini_view_type);
    }

    public int getViewTypeChangeable() {
        return ViewTypeChangeable;
    }

    /**
     * Returns VIEW_TYPE in every case.
     */
    public int getVIEW_TYPE() {
        if (VIEW_TYPE == VIEW_TYPE_LOGO)
            return VIEW_TYPE_LOGO;
        return VIEW_TYPE;
    }

    /**
     * Writes both fields, so ViewTypeChangeable and VIEW_TYPE hold the same value after this call.
     */
    public void setViewTypeChangeable(int ViewTypeChangeable) {
        this.ViewTypeChangeable = ViewTypeChangeable;
        this.VIEW_TYPE = ViewTypeChangeable;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position must be inside the list, and only that row is rebound. Nothing here clears other
     * rows, so selecting a second row leaves the first one selected until unSelectItem is called
     * for it.
     */
    public void selectItem(int position) {
        navItemList.get(position).setSelected(true);
        notifyItemChanged(position);
    }

    public void unSelectItem(int position) {
        navItemList.get(position).setSelected(false);
        notifyItemChanged(position);
    }

    public void requestLongHolder() {
        VIEW_TYPE = VIEW_TYPE_LONG;
        setViewTypeChangeable(VIEW_TYPE);
    }

    public void requestMiniHolder() {
        VIEW_TYPE = VIEW_TYPE_MINI;
        setViewTypeChangeable(VIEW_TYPE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_LONG, including VIEW_TYPE_LOGO, inflates the mini card.
        // Because setViewTypeChangeable also writes VIEW_TYPE, creating a holder sets the shared
        // type to the type being created.
        setViewTypeChangeable(viewType);
        if (getViewTypeChangeable() == VIEW_TYPE_LONG) {
            View view = LayoutInflater.from(context).inflate(R.layout.card_side_nav, parent, false);
            return new LongTileViewHolder(view);
        } else {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.card_side_nav_mini, parent, false);
            return new MiniViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LongTileViewHolder) {
            bindItemsLong((LongTileViewHolder) holder, position);
        } else if (holder instanceof MiniViewHolder) {
            bindItemsMini((MiniViewHolder) holder, position);
        }
    }

    /**
     * Mini rows show selection by painting the flag red and loading the selected icon. Unselected
     * rows get a transparent flag. Both branches set the flag color, so a recycled holder does not
     * keep the flag color of its previous row.
     */
    private void bindItemsMini(MiniViewHolder holder, int position) {
        NavItem navItem = navItemList.get(position);
        if (navItem.isSelected()) {
            holder.flagView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            // Icons are requested at 50x50 pixels and center-cropped, in both forms and both
            // states.
            Glide.with(context).load(navItem.getSelectedImage()).override(50, 50).centerCrop()
                    .into(holder.imageView);
        } else {
            Glide.with(context).load(navItem.getUnSelectedImage()).override(50, 50).centerCrop()
                    .into(holder.imageView);
            holder.flagView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    /**
     * Long rows are made focusable and show the item title next to the icon.
     */
    private void bindItemsLong(LongTileViewHolder holder, int position) {
        NavItem navItem = navItemList.get(position);
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        holder.textView.setText(navItem.getTitle());
        if (navItem.isSelected()) {
            Glide.with(context).load(navItem.getSelectedImage()).override(50, 50).centerCrop()
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(null);
        } else {
            Glide.with(context).load(navItem.getUnSelectedImage()).override(50, 50).centerCrop()
                    .into(holder.imageView);
            // The click handler is attached only for unselected items, and it passes the bound
            // position. A selected item's holder drops the one an earlier bind attached.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClicked(position));
        }
    }

    @Override
    public int getItemCount() {
        return navItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so one list cannot mix long rows and mini rows.
        return VIEW_TYPE;
    }

    public interface ItemClickListener {
        void onItemClicked(int position);
    }
}
