/*
 * Leanback transport-control glue that adds no primary or secondary action buttons, so the
 * playback controls show only what PlaybackTransportControlGlue draws itself, such as the title
 * and progress bar; TvVideoFragment uses it with a LeanbackPlayerAdapter.
 */
package com.brirovio.smarttv.ui.video;

import android.app.Activity;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;

class TvVideoMediaPlayerGlue<T extends PlayerAdapter> extends PlaybackTransportControlGlue<T> {
    private static final String TAG = "TvVideoMediaPlayerGlue";

    public TvVideoMediaPlayerGlue(Activity context, T impl) {
        super(context, impl);
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
        // We do not need these buttons
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter secondaryActionsAdapter) {
        // We do not need these buttons
    }
}
