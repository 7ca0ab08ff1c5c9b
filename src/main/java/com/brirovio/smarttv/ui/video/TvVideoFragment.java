/*
 * Plays one HLS stream in a Leanback video screen backed by ExoPlayer, with the URL and title
 * taken from the hosting activity's intent extras. initializePlayer builds the player, wraps it in
 * a LeanbackPlayerAdapter and a transport-control glue bound to this fragment, then sets the media
 * source and prepares it; playback starts once the glue reports it is prepared. Player, adapter
 * and glue share one lifetime, and releasePlayer drops all three together. Above API 23 they live
 * from onStart to onStop, and at API 23 and below from onResume to onPause.
 */
package com.brirovio.smarttv.ui.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.PlaybackGlue;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.brirovio.smarttv.utils.PlayerErrorListener;

public class TvVideoFragment extends VideoSupportFragment {
    private ExoPlayer mPlayer;
    private LeanbackPlayerAdapter mPlayerAdapter;
    private TvVideoMediaPlayerGlue<LeanbackPlayerAdapter> mediaPlayerGlue;
    private String url;
    private String title;

    public static final String TAG = "TvVideoFragment";

    /**
     * Interval in milliseconds at which the LeanbackPlayerAdapter refreshes the playback position
     * shown by the controls; 16 ms gives about 60 updates per second.
     */
    private static final int UPDATE_DELAY = 16;

    /**
     * Plays at once if the glue is prepared; otherwise registers a callback that waits for the
     * prepared state, removes itself so it fires only once, and then plays.
     */
    static void playWhenReady(PlaybackGlue glue) {
        if (glue.isPrepared()) {
            glue.play();
        } else {
            glue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
                @Override
                public void onPreparedStateChanged(PlaybackGlue glue) {
                    if (glue.isPrepared()) {
                        glue.removePlayerCallback(this);
                        glue.play();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be VideoActivity; the URL and title read here stay set for every
        // later initializePlayer call, so a rebuilt player reopens the same stream.
        Intent intent = ((VideoActivity) getActivity()).getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            url = bundle.getString(VideoActivity.TV_URL);
            title = bundle.getString(VideoActivity.TV_TITLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Building in onStart and releasing in onStop above API 23 keeps the player alive while
        // the fragment is visible but paused, as in multi-window mode.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // At API 23 and below the player is built here; the null check also rebuilds one if none
        // exists when the fragment resumes.
        if ((Util.SDK_INT <= 23 || mPlayer == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayerGlue != null) {
            if (mediaPlayerGlue.isPlaying()) {
                mediaPlayerGlue.pause();
            }
        }
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            // Nulling the player lets onResume's null check rebuild it; the glue and adapter are
            // dropped because they are tied to the released player.
            mPlayer = null;
            mediaPlayerGlue = null;
            mPlayerAdapter = null;
        }
    }

    private void initializePlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());
        mPlayer = new ExoPlayer.Builder(requireActivity())
                .setTrackSelector(trackSelector)
                .build();
        mPlayer.addListener(new PlayerEventListener());
        mPlayerAdapter = new LeanbackPlayerAdapter(requireActivity(), mPlayer, UPDATE_DELAY);

        mediaPlayerGlue = new TvVideoMediaPlayerGlue<>(getActivity(), mPlayerAdapter);
        mediaPlayerGlue.setHost(new VideoSupportFragmentGlueHost(this));
        // This callback stays registered; once prepared it calls playWhenReady, which plays
        // immediately because the glue is already prepared.
        mediaPlayerGlue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
            @Override
            public void onPreparedStateChanged(PlaybackGlue glue) {
                if (glue.isPrepared()) {
                    playWhenReady(mediaPlayerGlue);
                }
            }
        });
        // Hides the playback controls overlay without animation, so the video starts with the
        // controls out of view.
        hideControlsOverlay(false);
        mediaPlayerGlue.setTitle(title);
        setVideoToPlayerGlue();
    }

    private void setVideoToPlayerGlue() {
        // The prepared state reached after prepare is what triggers the callback registered in
        // initializePlayer to start playback.
        mPlayer.setMediaSource(generateMediaSource(url));
        mPlayer.prepare();
    }

    private HlsMediaSource generateMediaSource(String url) {
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(requireActivity());
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(url))
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .build();
        return new HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(mediaItem);
    }

    /**
     * PlayerErrorListener prepares the stream again after an error, or tells the user.
     */
    class PlayerEventListener extends PlayerErrorListener {
        PlayerEventListener() {
            super(requireContext());
        }

        /**
         * Only logs the error; the superclass handler is not called here.
         */
        @Override
        public void onPlayerError(PlaybackException e) {
            Log.e(TAG, "onPlayerError: ", e);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }
    }
}
