/*
 * Keeps a tile's icon and title views, found once in the constructor, so binding code can set them
 * without searching the view tree again. Either field is null if the inflated layout lacks that
 * id.
 */
package com.brirovio.smarttv.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;

/**
 * Wide drawer tile: icon and title.
 */
class LongTileViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView textView;

    public LongTileViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
        textView = itemView.findViewById(R.id.textView);
    }
}
