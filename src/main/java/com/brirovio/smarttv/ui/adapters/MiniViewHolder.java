package com.brirovio.smarttv.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;

/**
 * Narrow drawer tile: icon and the flag that marks the selected entry.
 */
class MiniViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    View flagView;

    public MiniViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
        flagView = itemView.findViewById(R.id.flagView);
    }
}
