/*
 * Shows a list of objects in a recycler grid inside a dialog, then reports the item the user picks
 * and closes. Callers configure it through the setters before the dialog's view is built, because
 * onCreateView reads objects, isPrimitiveType, propertyName and lastSelectedIndex once to build
 * the ChooserAdapter. Only setObjects reaches an adapter that already exists. A click runs the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.brirovio.smarttv.ui.objectChooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.owen.tvrecyclerview.widget.V7StaggeredGridLayoutManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.ui.adapters.ChooserAdapter;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;

import java.util.List;

public class ChooserDialog<T> extends DialogFragment {

    private List<T> objects;
    private OnItemSelectedListener<T> listener;
    private ChooserAdapter<T> adapter;
    String propertyName = "name";
    private CustomTVRecyclerView recyclerView;
    /**
     * Read only when the adapter is built in onCreateView, so setting it after the view exists has
     * no effect.
     */
    int lastSelectedIndex =0;
    /**
     * Default layout is a vertical staggered grid of five columns, replaced through
     * setLayoutManager before the view is created.
     */
    private RecyclerView.LayoutManager layoutManager = new V7StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }
    /**
     * Stays false when the no-argument constructor is used, and is passed to the adapter both at
     * creation and on every setObjects call.
     */
    boolean isPrimitiveType;

    /**
     * Used when the system recreates the dialog, after a configuration change or process death.
     */
    public ChooserDialog() {
    }

    public ChooserDialog(boolean isPrimitiveType) {
        this.isPrimitiveType = isPrimitiveType;
    }

    public void setLastSelectedIndex(int lastSelectedIndex) {
        this.lastSelectedIndex = lastSelectedIndex;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Before the view exists the list is only stored for onCreateView; afterwards it is also
     * pushed into the live adapter.
     */
    public void setObjects(List<T> objects) {
        this.objects = objects;
        if (adapter != null) {
            adapter.setObjects(objects,this.isPrimitiveType);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chooser, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The click callback notifies the listener first and dismisses second, so the listener
        // always sees the item before the dialog closes, and one click ends the dialog.
        adapter = new ChooserAdapter<>(objects, object -> {
            if (listener != null) {
                listener.onItemSelected(object);
            }
            dismiss();
        }, getContext(), isPrimitiveType,propertyName,lastSelectedIndex);

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);

        return view;
    }
}
