/*
 * Stand-in for ExoPlayer's extension-leanback LeanbackPlayerAdapter, which no registry here
 * serves. Written from this project's callers (ui.video.VideoFragment and TvVideoFragment, and
 * the glues VideoMediaPlayerGlue and TvVideoMediaPlayerGlue, which extend
 * PlaybackTransportControlGlue) and from the public API of androidx.leanback's PlayerAdapter and
 * ExoPlayer 2.19.1's Player. Only the members those callers use are here.
 */
package com.google.android.exoplayer2.ext.leanback;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Leanback {@link PlayerAdapter} that drives an ExoPlayer {@link Player} and reports its state to
 * the glue through {@link #getCallback()}.
 *
 * <p>Player events map to the callback as follows:
 * <ul>
 *   <li>playback state or play-when-ready changes: {@code onPlayStateChanged};</li>
 *   <li>leaving or entering {@link Player#STATE_IDLE}: {@code onPreparedStateChanged};</li>
 *   <li>entering or leaving {@link Player#STATE_BUFFERING}: {@code onBufferingStateChanged};</li>
 *   <li>{@link Player#STATE_ENDED}: {@code onPlayCompleted};</li>
 *   <li>timeline changes: {@code onDurationChanged} plus position updates;</li>
 *   <li>seeks and other discontinuities: {@code onCurrentPositionChanged} and
 *       {@code onBufferedPositionChanged};</li>
 *   <li>player errors: {@code onError} with the {@link PlaybackException} error code;</li>
 *   <li>video size changes: {@code onVideoSizeChanged}, with the pixel aspect ratio applied.</li>
 * </ul>
 * While progress updating is enabled, {@code onCurrentPositionChanged} and
 * {@code onBufferedPositionChanged} are also sent every {@code updatePeriodMs} milliseconds.
 */
public final class LeanbackPlayerAdapter extends PlayerAdapter {

    private final Player player;
    private final int updatePeriodMs;
    private final Handler handler;
    private final Listener listener = new Listener();
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            notifyPositions();
            handler.postDelayed(this, updatePeriodMs);
        }
    };

    @Nullable
    private SurfaceHolderGlueHost surfaceHolderGlueHost;
    @Nullable
    private Surface surface;
    private boolean listening;
    private boolean progressUpdating;
    private boolean lastPrepared;
    private boolean lastBuffering;

    /**
     * @param context        the caller's context; kept for the callers' signature, the adapter
     *                       itself needs none
     * @param player         the player to drive; its application looper runs the progress updates
     * @param updatePeriodMs period of the position updates sent while progress updating is on
     */
    public LeanbackPlayerAdapter(Context context, Player player, int updatePeriodMs) {
        this.player = player;
        this.updatePeriodMs = Math.max(1, updatePeriodMs);
        this.handler = new Handler(player.getApplicationLooper());
    }

    // Host attachment.

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        if (host instanceof SurfaceHolderGlueHost) {
            surfaceHolderGlueHost = (SurfaceHolderGlueHost) host;
            surfaceHolderGlueHost.setSurfaceHolderCallback(listener);
        }
        if (!listening) {
            player.addListener(listener);
            listening = true;
        }
        lastPrepared = isPrepared();
        lastBuffering = player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public void onDetachedFromHost() {
        if (listening) {
            player.removeListener(listener);
            listening = false;
        }
        if (surfaceHolderGlueHost != null) {
            surfaceHolderGlueHost.setSurfaceHolderCallback(null);
            surfaceHolderGlueHost = null;
        }
        setSurface(null);
        setProgressUpdatingEnabled(false);
    }

    // Transport.

    /**
     * Starts or resumes playback. A player that has ended starts again from the default position
     * (this is how the glue's repeat restarts an item), and an idle one is prepared again.
     */
    @Override
    public void play() {
        int state = player.getPlaybackState();
        if (state == Player.STATE_IDLE) {
            player.prepare();
        } else if (state == Player.STATE_ENDED) {
            player.seekToDefaultPosition();
        }
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long positionInMs) {
        player.seekTo(Math.max(0, positionInMs));
    }

    /** Playing means the player wants to play and is neither idle nor ended; buffering counts. */
    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        return state != Player.STATE_IDLE && state != Player.STATE_ENDED
                && player.getPlayWhenReady();
    }

    /** Prepared means the player has left {@link Player#STATE_IDLE}. */
    @Override
    public boolean isPrepared() {
        return player.getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** The duration in milliseconds, or -1 while it is unknown. */
    @Override
    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? -1 : duration;
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        if (enabled == progressUpdating) {
            return;
        }
        progressUpdating = enabled;
        handler.removeCallbacks(updateProgress);
        if (enabled) {
            handler.post(updateProgress);
        }
    }

    // Notifications.

    private void setSurface(@Nullable Surface newSurface) {
        if (surface == newSurface) {
            return;
        }
        surface = newSurface;
        if (newSurface != null) {
            player.setVideoSurface(newSurface);
        } else {
            player.clearVideoSurface();
        }
    }

    private void notifyPlayStateChanged() {
        Callback callback = getCallback();
        if (callback != null) {
            callback.onPlayStateChanged(this);
        }
    }

    private void notifyPositions() {
        Callback callback = getCallback();
        if (callback != null) {
            callback.onCurrentPositionChanged(this);
            callback.onBufferedPositionChanged(this);
        }
    }

    /** Sends prepared, buffering and play-state changes after a playback state change. */
    private void notifyStateChanged(@Player.State int state) {
        boolean prepared = isPrepared();
        boolean preparedChanged = prepared != lastPrepared;
        lastPrepared = prepared;
        boolean buffering = state == Player.STATE_BUFFERING;
        boolean bufferingChanged = buffering != lastBuffering;
        lastBuffering = buffering;

        Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        if (preparedChanged) {
            callback.onPreparedStateChanged(this);
        }
        if (bufferingChanged) {
            callback.onBufferingStateChanged(this, buffering);
        }
        callback.onPlayStateChanged(this);
        if (state == Player.STATE_ENDED) {
            callback.onPlayCompleted(this);
        }
    }

    /** Receives the player's events and the host's surface. */
    private final class Listener implements Player.Listener, SurfaceHolder.Callback {

        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
            notifyStateChanged(playbackState);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady,
                @Player.PlayWhenReadyChangeReason int reason) {
            notifyPlayStateChanged();
        }

        @Override
        public void onTimelineChanged(@NonNull Timeline timeline,
                @Player.TimelineChangeReason int reason) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onDurationChanged(LeanbackPlayerAdapter.this);
            }
            notifyPositions();
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition,
                @NonNull Player.PositionInfo newPosition,
                @Player.DiscontinuityReason int reason) {
            notifyPositions();
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Callback callback = getCallback();
            if (callback != null) {
                String message = error.getErrorCodeName();
                if (error.getMessage() != null) {
                    message = message + ": " + error.getMessage();
                }
                callback.onError(LeanbackPlayerAdapter.this, error.errorCode, message);
            }
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            Callback callback = getCallback();
            if (callback == null || videoSize.width == 0 || videoSize.height == 0) {
                return;
            }
            // Scale the width by the pixel aspect ratio so non-square pixels display correctly,
            // and swap the sides if the decoder left a quarter-turn rotation unapplied.
            int width = Math.round(videoSize.width * videoSize.pixelWidthHeightRatio);
            int height = videoSize.height;
            if (videoSize.unappliedRotationDegrees == 90
                    || videoSize.unappliedRotationDegrees == 270) {
                int swap = width;
                width = height;
                height = swap;
            }
            callback.onVideoSizeChanged(LeanbackPlayerAdapter.this, width, height);
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            setSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width,
                int height) {
            // The player follows size changes of the same surface by itself.
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            setSurface(null);
        }
    }
}
