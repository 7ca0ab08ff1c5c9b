/*
 * Opens VideoActivity when an Episode is clicked in a leanback row, passing the episode's id,
 * title and its lists of videos, subtitles, skips and family timelines as extras. Items of any
 * other type are ignored.
 */
package com.brirovio.smarttv.ui.details;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.brirovio.smarttv.networks.response.Episode;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.ui.video.VideoFragment;

import java.io.Serializable;

/**
 * Listens on episode clicked events
 */

public class EpisodeClickedListener implements OnItemViewClickedListener {

    private static final String TAG = "EpisodeClickedListener";
    private final Context context;

    public EpisodeClickedListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Episode) {
            Episode episode = (Episode) item;
            // An episode with a null or empty video list only shows a toast, so the player never
            // starts without a video.
            if (episode.getVideos() == null || episode.getVideos().size() == 0) {
                Toast.makeText(context, "Can't play Episode", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(context, VideoActivity.class);
            // Marks the playback as a series episode for the video screen.
            intent.putExtra(VideoFragment.ARG_IS_SERIES, true);
            intent.putExtra(VideoFragment.ARG_SHOOF_ID, episode.getId());
            intent.putExtra(VideoFragment.ARG_MOVIE_TITLE, episode.getTitle());
            // Each list is cast to Serializable to fit in the intent, so the runtime list type
            // must be serializable or this cast throws.
            intent.putExtra(VideoFragment.VIDEO_LIST, (Serializable) episode.getVideos());
            intent.putExtra(VideoFragment.SUBTITLE_LIST, (Serializable) episode.getSubtitles());
            intent.putExtra(VideoFragment.SKIP_LIST, (Serializable) episode.getSkips());
            intent.putExtra(VideoFragment.FAMILY_LIST, (Serializable) episode.getFamilyModTimelines());

            context.startActivity(intent);
        }
    }
}
