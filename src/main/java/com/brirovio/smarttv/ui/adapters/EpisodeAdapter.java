/*
 * Shows one card per episode with the episode number, a fixed episode label and a watch-progress
 * bar, and forwards clicks to an ItemClickListener. setItems must run before RecyclerView asks for
 * a count, because getItemCount reads the list without a null check. The click listener must be
 * set before any card is clicked.
 */
package com.brirovio.smarttv.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Episode;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Episode> episodes;
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public EpisodeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_episode, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder viewHolder = ((EpisodeViewHolder) holder);
        Episode episode = episodes.get(position);
        viewHolder.title.setText(String.valueOf(episode.getEpisodeNumber()));
        viewHolder.episodeLabel.setText(context.getString(R.string.episode));
        // The progress bar appears only when the last-watch timestamp is positive. Otherwise it is
        // set to INVISIBLE, which keeps its layout space, unlike GONE.
        if (episode.getLastWatchTimeStamp() > 0) {
            viewHolder.progress_horizontals.setVisibility(View.VISIBLE);
            double value = ((Double.longBitsToDouble(episode.getLastWatchTimeStamp()) / Double.longBitsToDouble(episode.getVideoTimeStamp()))) * 100;
            viewHolder.progress_horizontals.setProgress((int) value);
        } else {
            viewHolder.progress_horizontals.setVisibility(View.INVISIBLE);
        }
        // The listener field is read when the card is clicked, not when it is bound.
        viewHolder.itemView.setOnClickListener(v -> itemClickListener.onItemClicked(episode));
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public void setItems(List<Episode> episode) {
        episodes = episode;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClicked(Episode episode);
    }
}
