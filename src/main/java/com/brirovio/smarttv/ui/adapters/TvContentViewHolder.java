/*
 * Holds a channel card's image view so TvContentAdapter can load a picture into it without
 * searching the view again.
 */
package com.brirovio.smarttv.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;

class TvContentViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;

    public TvContentViewHolder(@NonNull View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.card_movie_image);
    }
}
