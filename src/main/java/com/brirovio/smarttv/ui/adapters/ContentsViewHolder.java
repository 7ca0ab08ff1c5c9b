/*
 * Holds the cover image view of a wide content card and lets a caller attach a focus listener to
 * the card's root view.
 */
package com.brirovio.smarttv.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;

public class ContentsViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    View view;
    View.OnFocusChangeListener onFocusChangeListener;

    /**
     * Keeps the listener in a field and attaches it to the root view right away.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
        view.setOnFocusChangeListener(onFocusChangeListener);
    }

    public ContentsViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        imageView = itemView.findViewById(R.id.card_movie_image);
        itemView.setOnFocusChangeListener(onFocusChangeListener);
    }

}
