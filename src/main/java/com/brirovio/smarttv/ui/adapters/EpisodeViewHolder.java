/*
 * Looks up the title, label and progress bar of an episode card once per holder and recolors the
 * bar's progress drawable.
 */
package com.brirovio.smarttv.ui.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;

class EpisodeViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    ProgressBar progress_horizontals;
    TextView episodeLabel;
    public EpisodeViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.episode_title);
        episodeLabel = itemView.findViewById(R.id.textView);
        progress_horizontals = itemView.findViewById(R.id.progress_horizontals);
        // mutate gives this bar its own drawable state, so the red color filter does not spread to
        // other bars that share the same drawable resource. On API 21 and newer, a gray progress
        // tint list is also set.
        Drawable draw = progress_horizontals.getProgressDrawable().mutate();
        draw.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        progress_horizontals.setProgressDrawable(draw);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            progress_horizontals.setProgressTintList(ColorStateList.valueOf(Color.GRAY));
    }
}
