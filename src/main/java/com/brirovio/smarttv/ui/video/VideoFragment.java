/*
 * Plays a list of video qualities for one title with ExoPlayer inside a Leanback playback screen,
 * resuming from and saving to a Room watch-history row. onCreate reads the lists from the
 * activity's intent. initializePlayer builds the player, adapter and glue, restores the saved
 * position, starts the highest resolution, and starts two timers that drive skip prompts, family
 * cuts and position saves. VideoActionListener routes the glue's custom buttons to the seek,
 * caption, quality and family-cut methods. Above API 23 the player is created in onStart and
 * released in onStop; on older versions this happens in onResume and onPause.
 */
package com.brirovio.smarttv.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.widget.PlaybackControlsRow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.SkipTime;
import com.brirovio.smarttv.networks.response.Subtitle;
import com.brirovio.smarttv.networks.response.Video;
import com.brirovio.smarttv.room.WatchHistory;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.ui.objectChooser.ChooserDialog;
import com.brirovio.smarttv.utils.DaggerVideoSupportFragment;
import com.brirovio.smarttv.utils.PlayerErrorListener;
import com.brirovio.smarttv.utils.SharedPrefManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class VideoFragment extends DaggerVideoSupportFragment {

    private static final String TAG = "PlayBackFragment";
    /**
     * These keys name extras that onCreate reads from the hosting activity's intent, not from
     * fragment arguments. The list extras are cast unchecked, so they must hold Serializable lists
     * of Video, Subtitle and SkipTime.
     */
    public static String ARG_IS_SERIES = "isSeries";
    public static String ARG_SHOOF_ID = "shoofId";
    public static String ARG_MOVIE_TITLE = "movieTitle";
    public static String VIDEO_LIST = "videoList";
    public static String SUBTITLE_LIST = "subtitleList";
    public static String SKIP_LIST = "skipList";
    public static String FAMILY_LIST = "familyList";


    private ExoPlayer mPlayer;
    private LeanbackPlayerAdapter mPlayerAdapter;
    private VideoMediaPlayerGlue<LeanbackPlayerAdapter> mediaPlayerGlue;
    PowerManager.WakeLock wakeLock;

    /**
     * Subtitle size in sp moves in steps of 2 from 28, so it reaches 42 after seven enlargements
     * or 22 after three reductions.
     */
    private static final float MIN_SUBTITLE_SIZE = 22f;
    private static final float MAX_SUBTITLE_SIZE = 42f;
    private float subtitleSize = 28f;

    private boolean isSeries;
    private String shoofId;
    private String title;
    private List<Video> videos;
    private List<Subtitle> subtitles;
    private List<SkipTime> skipTimes;
    private CompositeDisposable progressDisposable;
    /**
     * Index into the sorted videos list of the quality now playing; the quality dialog preselects
     * this row.
     */
    private int videoIndex;
    public OnVideoFinishListener onVideoFinishListener;
    private WatchHistory watchHistory;

    @Inject
    WatchHistoryRepo watchHistoryRepo;
    @Inject
    SharedPrefManager sharedPrefManager;

    private Button skipButton;
    /**
     * Range the skip button currently offers, or null while the button is hidden; skip offers a
     * new range only when this is null.
     */
    private SkipTime currentSkipTime;
    private SubtitleView subtitleView;
    /**
     * Ranges jumped over automatically, but only while the family-cut preference is on.
     */
    private List<SkipTime> familySkipTimes;


    public void setOnVideoFinishListener(OnVideoFinishListener onVideoFinishListener) {
        this.onVideoFinishListener = onVideoFinishListener;
    }

    public interface OnVideoFinishListener {
        void finished();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras every field keeps its default, so the activity must be started with these
        // extras.
        Bundle extras = requireActivity().getIntent().getExtras();
        if (extras != null) {
            isSeries = extras.getBoolean(ARG_IS_SERIES);
            shoofId = extras.getString(ARG_SHOOF_ID);
            title = extras.getString(ARG_MOVIE_TITLE);
            videos = (List<Video>) extras.getSerializable(VIDEO_LIST);
            subtitles = (List<Subtitle>) extras.getSerializable(SUBTITLE_LIST);
            skipTimes = (List<SkipTime>) extras.getSerializable(SKIP_LIST);
            familySkipTimes = (List<SkipTime>) extras.getSerializable(FAMILY_LIST);
        }
        // Created once and only ever cleared, never disposed, because a disposed
        // CompositeDisposable would at once dispose the intervals that trackProgress adds after
        // each new initializePlayer.
        progressDisposable = new CompositeDisposable();

    }

    /**
     * Loads the row for this id and type. When none exists it inserts one with zero position and
     * duration and reads it back, so watchHistory is the row the repository returns, whose uid
     * savePositionToRoom passes to update.
     */
    private void getLastPositionFromRoom() {
        watchHistory = watchHistoryRepo.getLastPosition(shoofId, isSeries);
        if (watchHistory == null) {
            watchHistory = new WatchHistory(isSeries, shoofId, 0, 0);
            watchHistoryRepo.insert(watchHistory);
            watchHistory = watchHistoryRepo.getLastPosition(shoofId, isSeries);
        }

    }

    // Sorts the videos by ascending resolution, so the last one is the highest quality
    private void orderVideoList() {
        // Each outer pass swaps any smaller later element into slot i, so slot i ends with the
        // smallest remaining resolution; the list from the extras is sorted in place. For 1080,
        // 480, 720: i=0 gives 480, 1080, 720, then i=1 gives 480, 720, 1080.
        for (int i = 0; i < videos.size(); i++) {
            for (int j = i + 1; j < videos.size(); j++) {
                if (videos.get(i).getResolution() > videos.get(j).getResolution()) {
                    Video temp = videos.get(i);
                    videos.set(i, videos.get(j));
                    videos.set(j, temp);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop, and only this path creates the
        // wake lock; onResume then finds mPlayer set and does not build a second one.
        if (Util.SDK_INT > 23) {
            initializePlayer();
            initializeWakeLock();
        }
    }

    private void initializeWakeLock() {
        PowerManager powerManager = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "player:MyWakeLock");
        // The lock times out after 12,000,000 ms, which is 200 minutes, even if releaseWakeLock is
        // never reached.
        wakeLock.acquire(12000000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and below the player is built here and released in onPause; on newer versions
        // this runs only when mPlayer is still null.
        if (Util.SDK_INT <= 23 || mPlayer == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayerGlue != null && mediaPlayerGlue.isPlaying()) {
            mediaPlayerGlue.pause();
        }
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        // The isHeld check skips a lock that has already timed out or been released. wakeLock
        // stays null on API 23 and below, because only onStart above 23 creates it.
        if (Util.SDK_INT >= 21) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
            releaseWakeLock();
        }
    }

    @Override
    public void onDestroyView() {
        if (progressDisposable != null)
            progressDisposable.clear();
        super.onDestroyView();
    }

    /**
     * The glue and adapter are dropped too, so onPause's null check skips a released player. The
     * progress ticks stop with it; initializePlayer starts them again.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            // The ticks are cleared first because they read mPlayer, which is set to null below.
            progressDisposable.clear();
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mediaPlayerGlue = null;
            mPlayerAdapter = null;
        }
    }

    private void initializePlayer() {
        Log.d(TAG, "initializePlayer: ");
        // Must run before the seekTo further down, which reads the timestamp from watchHistory.
        getLastPositionFromRoom();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(requireActivity());
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(requireActivity());

        mPlayer = new ExoPlayer.Builder(requireActivity())
                .setTrackSelector(trackSelector)
                .build();
        mPlayer.setWakeMode(C.WAKE_MODE_LOCAL);

        // The skip button and subtitle view are looked up in the activity's layout, not in the
        // fragment's view.
        skipButton = requireActivity().findViewById(R.id.playback_skip_button);
        // Glide loads the fast-forward icon asynchronously and places it at the button's right
        // edge; onLoadCleared removes it when the request is cleared.
        Glide.with(requireContext()).load(R.drawable.lb_ic_fast_forward)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        skipButton.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        skipButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                });
        subtitleView = requireActivity().findViewById(R.id.leanback_subtitles);
        mPlayer.addListener(new PlayerEventListener());
        mPlayer.addListener(new SubtitleEventListener());
        // UPDATE_DELAY, 16 ms, is the period at which the adapter refreshes the glue's position.
        mPlayerAdapter = new LeanbackPlayerAdapter(requireActivity(), mPlayer, UPDATE_DELAY);
        mediaPlayerGlue = new VideoMediaPlayerGlue<>(getActivity(),
                mPlayerAdapter, new VideoActionListener(), sharedPrefManager);
        mediaPlayerGlue.setHost(new VideoSupportFragmentGlueHost(this));
        mediaPlayerGlue.setSeekEnabled(true);

        // When the glue becomes prepared, playWhenReady starts playback at once, because
        // isPrepared is already true.
        mediaPlayerGlue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
            @Override
            public void onPreparedStateChanged(PlaybackGlue glue) {
                if (glue.isPrepared()) {
                    playWhenReady(mediaPlayerGlue);
                }
            }
        });
        hideControlsOverlay(false);
        setupSubtitles();
        trackProgress();
        // This seek happens before any media item is set. setVideoToPlayerGlue reads this position
        // back and seeks to it after prepare, so playback resumes at the saved timestamp.
        mPlayer.seekTo(watchHistory.getTimeStamp());
        mediaPlayerGlue.setTitle(title);
        orderVideoList();
        // After the ascending sort the last index is the highest resolution, so playback starts
        // with it.
        videoIndex = videos.size() - 1;
        setVideoToPlayerGlue(videos.get(videoIndex));
    }

    private static final int UPDATE_DELAY = 16;

    private void setVideoToPlayerGlue(Video video) {
        Log.d(TAG, "setVideoToPlayerGlue: " + video.getResolution());
        Log.d(TAG, "setVideoToPlayerGlue: " + video.getPath());
        // Only the first subtitle is attached; with none, the item is built without subtitles.
        String subtitlePath = null;
        if (subtitles != null && subtitles.size() > 0)
            subtitlePath = subtitles.get(0).getPath();
        // The position is read before the item is replaced and restored after prepare, so a
        // quality change continues from the same point.
        long position = mPlayer.getCurrentPosition();
        mPlayer.setMediaItem(generateMediaSource(video.getPath(), subtitlePath));
        mPlayer.prepare();
        mPlayer.seekTo(position);
    }

    /**
     * Builds an MP4 item. When an SRT URL is given, it is side-loaded as one subtitle track
     * flagged as default, so it is selected without user action.
     */
    private MediaItem generateMediaSource(String mp4Url, String srtUrl) {
        if (srtUrl == null || srtUrl.isEmpty()) {
            return new MediaItem.Builder()
                    .setUri(Uri.parse(mp4Url))
                    .setMimeType(MimeTypes.APPLICATION_MP4)
                    .build();
        } else {
            final MediaItem.SubtitleConfiguration subtitleConfiguration =
                    new MediaItem.SubtitleConfiguration.Builder(Uri.parse(srtUrl))
                            .setMimeType(MimeTypes.APPLICATION_SUBRIP)// Must match subtitle type.
                            .setLanguage("ar")// Needed for selection logics.
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build();

            return new MediaItem.Builder()
                    .setUri(Uri.parse(mp4Url))
                    .setMimeType(MimeTypes.APPLICATION_MP4)
                    .setSubtitleConfigurations(Collections.singletonList(subtitleConfiguration))
                    .build();
        }
    }

    /**
     * Applies the current size and a style of white text with no background or window and a black
     * outline.
     */
    private void setupSubtitles() {
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSize);
        CaptionStyleCompat captionStyleCompat = new CaptionStyleCompat(Color.WHITE,
                Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null);
        subtitleView.setStyle(captionStyleCompat);
    }

    // Checks skip ranges every second and saves the position every ten seconds
    private void trackProgress() {
        // Both intervals run on the main thread, with the first tick after one second. Positions
        // arrive in milliseconds and are divided by 1000 because the ranges are in seconds, so
        // 95,500 ms becomes 95.5.
        progressDisposable.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(t -> mPlayer.getCurrentPosition())
                .subscribe(aLong -> {
                    // familyCut runs first, but skip still receives the position read before any
                    // jump familyCut made in this tick.
                    familyCut(aLong / 1000d);
                    skip(aLong / 1000d);
                }, error -> Log.e(TAG, "trackProgress: ", error)));
        progressDisposable.add(Observable.interval(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(t -> mPlayer.getCurrentPosition())
                .subscribe(aLong -> {
                    // The glue's duration is stored alongside the position as the row's total
                    // time.
                    savePositionToRoom(aLong, mediaPlayerGlue.getDuration());
                }, error -> Log.e(TAG, "trackProgress: ", error)));
    }

    /**
     * With a range from 30 to 90, the button appears and takes focus on any tick from 30 s up to
     * just under 89 s. It hides once a tick reads 90 s or later, or when pressed, which seeks to
     * 90,000 ms. A tick at exactly 0 s is ignored.
     */
    private void skip(double time) {
//        sec
        if (time == 0)
            return;
        if (skipTimes == null || skipTimes.size() == 0)
            return;
        if (currentSkipTime == null) {
            for (int i = 0; i < skipTimes.size(); i++)
                if (skipTimes.get(i).getStartTime() <= time && time < skipTimes.get(i).getEndTime() - 1) {
                    skipButton.setVisibility(View.VISIBLE);
                    skipButton.requestFocus();
                    currentSkipTime = skipTimes.get(i);
                    skipButton.setOnClickListener(v -> {
                        // End times are in seconds and seekTo takes milliseconds; clearing
                        // currentSkipTime lets a later range show the button again.
                        mPlayer.seekTo((long) (currentSkipTime.getEndTime() * 1000d));
                        skipButton.setVisibility(View.GONE);
                        currentSkipTime = null;
                    });
                    break;
                }
        } else {
            if (currentSkipTime.getEndTime() <= time) {
                skipButton.setVisibility(View.GONE);
                currentSkipTime = null;
            }
        }
    }


    /**
     * The preference is read on every tick, so toggling it through familySkip takes effect within
     * a second. With a range from 120 to 150 and the preference on, any tick from 120 s to just
     * under 150 s seeks to 150,000 ms; only the first matching range is used per tick.
     */
    private void familyCut(double time) {
//        sec
        if (time == 0)
            return;
        if (familySkipTimes == null || familySkipTimes.size() == 0)
            return;
        if (!sharedPrefManager.getFamilyCut())
            return;
        for (int i = 0; i < familySkipTimes.size(); i++)
            if (familySkipTimes.get(i).getStartTime() <= time && time < familySkipTimes.get(i).getEndTime()) {
                mPlayer.seekTo((long) (familySkipTimes.get(i).getEndTime() * 1000d));
                break;
            }
    }

    private void savePositionToRoom(long currentPosition, long totalTime) {
        // Writes only when the position is nonzero and differs from the timestamp held in
        // watchHistory.
        if (currentPosition != 0 && currentPosition != watchHistory.getTimeStamp()) {
            if (watchHistory != null)
                watchHistoryRepo.update(watchHistory.getUid(), (currentPosition), totalTime);
        }
    }

    /**
     * Plays at once when prepared; otherwise it registers a one-shot callback that removes itself
     * and plays on the first prepared change.
     */
    private static void playWhenReady(PlaybackGlue glue) {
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

    /**
     * Forwards cues to the subtitle view. Both onCues overloads are overridden, the CueGroup one
     * unwrapping its cue list, so either callback style reaches the view.
     */
    class SubtitleEventListener implements Player.Listener, TextOutput {
        @Override
        public void onCues(CueGroup cueGroup) {
            subtitleView.setCues(cueGroup.cues);
        }

        @Override
        public void onCues(List<Cue> cues) {
            subtitleView.setCues(cues);
        }
    }

    /**
     * PlayerErrorListener prepares the item again after an error, or tells the user.
     */
    class PlayerEventListener extends PlayerErrorListener {

        private int mDialogCount = 0;

        PlayerEventListener() {
            super(requireContext());
        }

        @Override
        public void onPlaybackStateChanged(@Player.State int state) {
            super.onPlaybackStateChanged(state);
            if (state == Player.STATE_ENDED) {
                // STATE_ENDED alone does not notify the listener; the position must also have
                // reached the duration, and repeat must be off so the glue can replay instead.
                // onVideoFinishListener must be set by then.
                if (mPlayer.getCurrentPosition() >= mPlayer.getDuration() && !mediaPlayerGlue.isRepeating())
                    onVideoFinishListener.finished();
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(final PlaybackException error) {
            Log.e(TAG, "onPlayerError: ", error);
        }
    }

    /**
     * Moves 10 s ahead, capped at the duration, and does nothing while the duration is -1 or less.
     * At 58 s of a 60 s video the seek lands at 60 s.
     */
    private void fastForeword() {
        if (mediaPlayerGlue.getDuration() > -1) {
            long newPosition = mediaPlayerGlue.getCurrentPosition() + 10000;
            newPosition = Math.min(newPosition, mediaPlayerGlue.getDuration());
            mediaPlayerGlue.getPlayerAdapter().seekTo(newPosition);
        }
    }

    /**
     * Moves 10 s back, clamped at zero, so rewinding at 4 s seeks to 0.
     */
    private void rewind() {
        long newPosition = mediaPlayerGlue.getCurrentPosition() - 10000;
        newPosition = newPosition < 0 ? 0 : newPosition;
        mediaPlayerGlue.getPlayerAdapter().seekTo(newPosition);
    }

    private void closeCaption(long index) {
        // INDEX_ON hides captions; any other index shows them.
        if (index == PlaybackControlsRow.ClosedCaptioningAction.INDEX_ON) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false at the limit so the caller can tell that nothing changed.
     */
    private boolean enlargeSubtitleSize() {
        if (subtitleSize >= MAX_SUBTITLE_SIZE)
            return false;
        subtitleSize += 2;
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSize);
        return true;
    }

    private boolean reduceSubtitleSize() {
        if (subtitleSize <= MIN_SUBTITLE_SIZE)
            return false;
        subtitleSize -= 2;
        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSize);
        return true;
    }

    /**
     * Returns false when there is a single quality. Otherwise it shows a chooser that lists each
     * video by resolution with the playing one preselected, and on selection swaps the source
     * while keeping the position.
     */
    private boolean changeQuality() {
        if (videos.size() == 1)
            return false;
        ChooserDialog<Video> dialog = new ChooserDialog<>(false);
        dialog.setObjects(videos);
        dialog.setPropertyName("resolution");
        dialog.setLastSelectedIndex(videoIndex);
        dialog.setOnItemSelectedListener(video -> {
            setVideoToPlayerGlue(video);
            dialog.dismiss();
            dialog.onDestroy();
            // indexOf finds the chosen entry so the next dialog preselects it.
            videoIndex = videos.indexOf(video);
        });
        dialog.show(getChildFragmentManager(), "ChooserDialog");
        return true;
    }

    /**
     * Flips the stored family-cut preference and always returns true.
     */
    private boolean familySkip() {
        boolean isOpen = sharedPrefManager.getFamilyCut();
        isOpen = !isOpen;
        sharedPrefManager.setFamilyCut(isOpen);
        return true;
    }

    /**
     * Receives the glue's custom control actions, routes each one to this fragment's private
     * handlers, and passes their boolean results back.
     */
    public class VideoActionListener
            implements VideoMediaPlayerGlue.OnActionClickListener {
        @Override
        public void onFastForeword() {
            fastForeword();
        }

        @Override
        public void onRewind() {
            rewind();
        }

        @Override
        public void onCaption(long index) {
            closeCaption(index);
        }

        @Override
        public boolean enlargeCaption() {
            return enlargeSubtitleSize();
        }

        @Override
        public boolean reduceCaption() {
            return reduceSubtitleSize();
        }

        @Override
        public boolean onHighQuality() {
            return changeQuality();
        }

        @Override
        public boolean onFamilySkip() {
            return familySkip();
        }
    }
}
