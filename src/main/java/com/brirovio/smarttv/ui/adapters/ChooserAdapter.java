/*
 * Turns a list of any objects into clickable chooser rows. onCreateViewHolder inflates
 * card_chooser for each holder. onBindViewHolder builds the row text with getLabel, marks the
 * remembered row and hooks the click up to the listener. setObjects swaps in a new list and can
 * switch between primitive and reflected labels. The selected index is fixed at construction, so
 * it still points at the same position after a swap.
 */
package com.brirovio.smarttv.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Lists the objects of a ChooserDialog. Each cell shows the object's propertyName field, or the
 * object itself for primitive types such as Integer years. The cell at lastSelectedIndex is marked
 * as selected and takes focus when bound.
 */
public class ChooserAdapter<T> extends RecyclerView.Adapter<ChooserAdapter.ChooserViewHolder> {
    private static final String TAG = "ChooserAdapter";
    Context context;
    List<T> objects;
    ItemClickListener<T> itemClickListener;
    boolean isPrimitiveType;
    String propertyName;
    /**
     * Only the constructor sets this; setObjects leaves it alone. A negative or out-of-range value
     * matches no position, so then no row is marked or focused.
     */
    int lastSelectedIndex;

    public ChooserAdapter(List<T> objects, ItemClickListener<T> itemClickListener, Context context,
                          boolean isPrimitiveType, String propertyName, int lastSelectedIndex) {
        this.objects = objects;
        this.itemClickListener = itemClickListener;
        this.context = context;
        this.isPrimitiveType = isPrimitiveType;
        this.propertyName = propertyName;
        this.lastSelectedIndex = lastSelectedIndex;
    }

    @NonNull
    @Override
    public ChooserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_chooser, parent, false);
        return new ChooserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooserViewHolder holder, int position) {
        T object = objects.get(position);
        holder.title.setText(getLabel(object));
        // This runs for every position, setting both true and false, because holders are recycled.
        // Without it, a reused view would keep the selected mark from the row it showed before.
        holder.itemView.setSelected(position == lastSelectedIndex);
        if (position == lastSelectedIndex) {
            holder.itemView.requestFocus();
        }
        // The lambda captures the object bound here, and each bind replaces the listener. A click
        // therefore reports the item the row shows now, not one from an earlier binding.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClicked(object));
    }

    /**
     * Reads propertyName from the object's class or any superclass (FilterActivity's sorts are
     * anonymous subclasses of SortObject), so private fields such as Video.resolution work too.
     */
    private String getLabel(T object) {
        // A null list entry shows as an empty row instead of the text "null".
        if (object == null) {
            return "";
        }
        if (isPrimitiveType) {
            return String.valueOf(object);
        }
        // The loop ends when getSuperclass returns null above Object. A class that declares no
        // field with this name at any level falls through to the object's own string form below.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(propertyName);
                // Needed because getDeclaredField also returns private fields, and reading one
                // without this throws IllegalAccessException.
                field.setAccessible(true);
                Object value = field.get(object);
                // A field that exists but holds null shows as an empty label, not as the object's
                // string form.
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // Not declared here; look in the superclass.
            } catch (IllegalAccessException e) {
                Log.e(TAG, "getLabel: ", e);
                // Stops the search at the first access failure, so the label falls back to
                // String.valueOf(object).
                break;
            }
        }
        return String.valueOf(object);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return objects == null ? 0 : objects.size();
    }

    public void setObjects(List<T> objects, boolean isPrimitiveType) {
        this.objects = objects;
        this.isPrimitiveType = isPrimitiveType;
        // Redraws every row because the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    public interface ItemClickListener<T> {
        void onItemClicked(T object);
    }

    static class ChooserViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ChooserViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.chooser_title);
        }
    }
}
