/*
 * Shows the details screen for one show whose id arrives in the launching Intent: it fetches the
 * show from ShowApi and binds its logo or title, description, year and action buttons. Favourite
 * and history records are read from the repositories during onCreate, then toggled or updated when
 * the user acts. A trailer plays in the embedded ExoPlayer view in one of two ways: automatically,
 * 7000 ms after creation through a Timer that posts delayPlayback to the main-thread Handler, or
 * from the trailer button. releasePlayer is the shared teardown that cancels the Timer, removes
 * the pending Runnable and restores the backdrop image. The injected isNetwork flag decides which
 * buttons appear and how Back and key presses behave. The play button hands the video, subtitle,
 * skip and timeline lists to VideoActivity, after a resume dialog when a saved position exists.
 */
package com.brirovio.smarttv.ui.showDetails;

import static android.text.Layout.JUSTIFICATION_MODE_INTER_WORD;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.networks.api.SeriesApi;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.api.TvApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Episode;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.room.History;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.room.WatchHistory;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.ui.dialog.DialogWatch;
import com.brirovio.smarttv.ui.main.ChannelPresenter;
import com.brirovio.smarttv.ui.main.MoviePresenter;
import com.brirovio.smarttv.ui.seasons.SeasonActivity;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.ui.video.VideoFragment;
import com.brirovio.smarttv.utils.DaggerFragmentActivity;
import com.brirovio.smarttv.utils.Direction;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Also serves as a Leanback OnItemViewClickedListener, so a clicked Episode item is launched
 * straight into VideoActivity.
 */
public class ShowDetailsActivity extends DaggerFragmentActivity implements OnItemViewClickedListener {

    /**
     * Intent extra keys read in onCreate: MOVIE_ID is the id passed to ShowApi.get and the
     * repository lookups, BACKGROUND_URL is the backdrop loaded in onResume, and ICON_URL is the
     * logo used when the fetched show has none.
     */
    public static final String MOVIE_ID = "movieId";
    public static final String BACKGROUND_URL = "backgroundUrl";
    public static String ICON_URL = "iconUrl";
    /**
     * A single dialog instance per activity; navToVideoPlayer shows it and replaces its click
     * listener on every play attempt.
     */
    DialogWatch dialogWatch = new DialogWatch();

    @Inject
    MoviePresenter moviePresenter;
    @Inject
    ChannelPresenter channelPresenter;
    @Inject
    ShowRepository showRepository;
    @Inject
    SectionApi sectionApi;
    @Inject
    ShowApi showApi;
    @Inject
    SeriesApi seriesApi;
    @Inject
    TvApi tvApi;
    @Inject
    HistoryRepository historyRepository;
    @Inject
    WatchHistoryRepo watchHistoryRepo;
    /**
     * When true the screen shows Play or Seasons and no trailer button, and Back or any key stops
     * the trailer instead of revealing its controller.
     */
    @Inject
    @Named("isNetwork")
    boolean isNetwork;
    /**
     * Stored favourite row for this show, or null when it is not in the watch list; whether it is
     * null drives both the watch list toggle and the heart icon.
     */
    private Show favourite;
    /**
     * Existing history row, or null until addHistory creates one on the first playback.
     */
    private History history;
    private String showId;
    private String backgroundUrl = "";
    private String iconUrl;
    private TextView textDescription;
    /**
     * Null until loadData succeeds, so the click handlers that dereference it rely on their
     * buttons staying GONE until bindShowDetails reveals them.
     */
    private Show show;
    private ImageView ShowImageView;
    LinearLayout infoLayout;
    StyledPlayerView player_view;
    ImageView trailerImage, timeImage, releaseDateImage,info_image;
    Button btnPlay;
    TextView textTitle, timeText, releaseDateText;
    ConstraintLayout btnPlayTrailer;
    Button btnWatchList;
    Button btnSeason;
    /**
     * Cleared by navToVideoPlayer and never set back to true in this class, so once the main video
     * has been opened neither the automatic nor the manual trailer starts again.
     */
    boolean isReadyToPlay = true;
    ExoPlayer player;
    /**
     * Assigned in loadData's success callback to play the fetched show's trailer; posted by the
     * Timer task and removed again in releasePlayer.
     */
    Runnable delayPlayback;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so posted Runnables run there, where views and the player may be touched.
     */
    Handler playerHandler = new Handler();
    /**
     * Runs its task on its own background thread; a cancelled java.util.Timer accepts no new
     * schedules, so after the first cancel the automatic trailer cannot be armed again.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_details);

        // Without extras, showId stays null and backgroundUrl keeps its empty default; if the
        // bundle exists but lacks a key, getString returns null, which onResume checks before
        // loading the backdrop.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            showId = bundle.getString(MOVIE_ID);
            backgroundUrl = bundle.getString(BACKGROUND_URL);
            iconUrl = bundle.getString(ICON_URL);

        }

        infoLayout = findViewById(R.id.infoLayout);

        player_view = findViewById(R.id.player_view);

        textDescription = findViewById(R.id.textDescription);
        textTitle = findViewById(R.id.textTitle);
        releaseDateText = findViewById(R.id.releaseDateText);
        timeText = findViewById(R.id.timeText);
        releaseDateImage = findViewById(R.id.releaseDateImage);
        timeImage = findViewById(R.id.timeImage);
        ShowImageView = findViewById(R.id.ShowImageView);
        info_image = findViewById(R.id.info_image);
        View shadowView = findViewById(R.id.shadowView);

        btnPlay = findViewById(R.id.layoutPlay);
        btnPlayTrailer = findViewById(R.id.layoutPlayTrailer);
        trailerImage = findViewById(R.id.trailerImage);

        btnWatchList = findViewById(R.id.layoutWatchList);
        btnSeason = findViewById(R.id.layoutSeason);

        // All four actions start hidden and only bindShowDetails reveals them, after the show has
        // loaded, because their handlers read the show field.
        btnPlay.setVisibility(View.GONE);
        btnWatchList.setVisibility(View.GONE);
        btnSeason.setVisibility(View.GONE);
        btnPlayTrailer.setVisibility(View.GONE);

        btnWatchList.setOnClickListener(this::addToWatchListClicked);
        btnPlay.setOnClickListener(this::playVideoClicked);
        btnPlayTrailer.setOnClickListener(this::playTrailerManual);
        btnSeason.setOnClickListener(this::LoadEpisodesClicked);

        // A player is attached up front so playTrailer can reuse it; releasePlayer nulls the
        // field, and both trailer paths build a new player when it is null.
        player = new ExoPlayer.Builder(this).build();
        player_view.setPlayer(player);
        player.setPlayWhenReady(true);

        if (Direction.isRTL(getBaseContext())) {
            shadowView.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.gradient_background_180));
        } else {
            shadowView.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.gradient_background_0));
        }

        // Button icons go through CustomTarget because a compound drawable cannot be a Glide view
        // target; the empty onLoadCleared leaves the last drawable in place.
        Glide.with(this)
                .load(R.drawable.play_circle_filled)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        btnPlay.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        Glide.with(this)
                .load(R.drawable.play_circle_filled)
                .into(trailerImage);


        Glide.with(this)
                .load(R.drawable.similar)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        btnSeason.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // The repository reads run before loadData so favourite and history are known when
        // bindShowDetails picks the heart icon; the 7000 ms countdown starts at once, whether or
        // not the fetch has finished.
        getFavourite();
        getHistory();
        loadData();
        trailerDelay();
    }

    /**
     * Releases any running trailer first, so a second press restarts from a fresh player; since
     * releasePlayer cancels the Timer, this press also stops the automatic trailer from firing
     * later.
     */
    private void playTrailerManual(View view) {
        releasePlayer();
        if (isReadyToPlay) {
            if (show.getTrailerLink() != null && isReadyToPlay) {
                if (player == null) {
                    player = new ExoPlayer.Builder(this).build();
                }
                MediaItem mediaItem = MediaItem.fromUri(show.getTrailerLink());
                player.setMediaItem(mediaItem);
                player.prepare();
                player_view.setPlayer(player);
                player.setPlayWhenReady(true);
                player.play();

                // Unlike the automatic path, the view is shown and focused at once so D-pad keys
                // reach the player, while the backdrop stays until STATE_READY hides it.
                player_view.setVisibility(View.VISIBLE);
                // The spinner shows while the trailer buffers even if it is not playing yet.
                player_view.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS);
                player_view.setFocusable(true);
                player_view.requestFocus();

                // Each freshly built player gets its own listener; on STATE_ENDED or an error the
                // player is released, which hides the view and brings the backdrop back.
                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        if (playbackState == Player.STATE_READY) {
                            player_view.setVisibility(View.VISIBLE);
                            ShowImageView.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_ENDED) {
                            // Focusability is dropped first so focus can move off the view that
                            // releasePlayer is about to hide.
                            player_view.setFocusable(false);
                            releasePlayer();
                        }
                        Player.Listener.super.onPlaybackStateChanged(playbackState);
                    }

                    @Override
                    public void onPlayerError(PlaybackException error) {
                        Player.Listener.super.onPlayerError(error);
                        releasePlayer();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With isNetwork a single Back stops everything and leaves. Otherwise Back first closes a
        // visible controller, then stops a showing trailer and returns focus to its button, and
        // only a Back with no trailer visible finishes the activity.
        if (isNetwork) {
            timer.cancel();
            playerHandler.removeCallbacks(delayPlayback);
            releasePlayer();
            super.onBackPressed();
            btnWatchList.requestFocus();
        } else {
            if (player_view.getVisibility() == View.VISIBLE) {

                if (player_view.isControllerFullyVisible()) {
                    player_view.hideController();
                } else {
                    player_view.setFocusable(false);
                    btnPlayTrailer.requestFocus();
                    releasePlayer();
                }
            } else {
                timer.cancel();
                playerHandler.removeCallbacks(delayPlayback);
                player_view.setFocusable(false);
                releasePlayer();
                super.onBackPressed();
            }
        }

    }

    // Starts the trailer automatically after a short delay on the details screen.
    private void trailerDelay() {
        // The TimerTask runs on the Timer's thread, so it only posts delayPlayback and the player
        // is driven on the main thread; with onCreate at 0 ms the post happens at 7000 ms unless a
        // key, Back, play or release has cancelled the Timer first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                playerHandler.post(delayPlayback);
            }
        }, 7000);
    }

    /**
     * Automatic trailer path run through delayPlayback; it reuses the player from onCreate if that
     * has not been released, and does not show or focus the view up front, so the backdrop stays
     * until the listener sees STATE_READY.
     */
    private void playTrailer(Show show) {

        if (isReadyToPlay) {
            if (show.getTrailerLink() != null && isReadyToPlay) {

                if (player == null) {
                    player = new ExoPlayer.Builder(this).build();
                }

                MediaItem mediaItem = MediaItem.fromUri(show.getTrailerLink());
                player.setMediaItem(mediaItem);
                player.prepare();
                player_view.setPlayer(player);
                player.setPlayWhenReady(true);

                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int playbackState) {
                        if (playbackState == Player.STATE_READY) {
                            player_view.setVisibility(View.VISIBLE);
                            ShowImageView.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_ENDED) {
                            releasePlayer();
                        }
                        Player.Listener.super.onPlaybackStateChanged(playbackState);
                    }

                    @Override
                    public void onPlayerError(PlaybackException error) {
                        Player.Listener.super.onPlayerError(error);
                        releasePlayer();
                    }
                });
            }
        }
    }

    /**
     * Seasons, actors and genres are nulled on the bound show object before it is serialised,
     * keeping them out of the JSON extra; this screen keeps using the same object without those
     * lists afterwards.
     */
    private void LoadEpisodesClicked(View view) {
        releasePlayer();
        Intent intent = new Intent(this, SeasonActivity.class);
        show.setSeasons(null);
        show.setActors(null);
        show.setGenres(null);
        intent.putExtra("showJson", new Gson().toJson(show));
        startActivity(intent);
    }

    /**
     * Placeholder and error both use the default background colour, so an empty or failing URL
     * still leaves a solid backdrop; loaded images are cached on disk with DiskCacheStrategy.ALL.
     */
    private void setBackground() {
        Glide.with(this)
                .setDefaultRequestOptions(
                        RequestOptions.placeholderOf(R.color.default_background)
                                .error(R.color.default_background)
                                .centerCrop()
                )
                .load(backgroundUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ShowImageView);
    }

    /**
     * The backdrop reloads on every resume and is skipped only when the bundle was present but
     * carried no background URL.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (backgroundUrl != null) {
            setBackground();
        }
    }

    /**
     * Works as a toggle. A show that is not a favourite is inserted and then read back by id, so
     * the field holds the stored row that a later delete needs; otherwise that row is deleted and
     * the field cleared. The icon swaps to match.
     */
    private void addToWatchListClicked(View view) {
        if (favourite == null) {
            showRepository.insert(show);
            favourite = showRepository.getById(show.getId());

            Glide.with(this)
                    .load(R.drawable.favorite_true)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            btnWatchList.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

        } else {
            showRepository.delete(favourite);
            Glide.with(this)
                    .load(R.drawable.favorite_details_false)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            btnWatchList.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            favourite = null;
        }
    }

    private void playVideoClicked(View view) {
        navToVideoPlayer();
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread; the Disposable is not kept, so
     * the isDestroyed check is what keeps a late response from binding a finished activity, and a
     * response flagged as an error is ignored.
     */
    private void loadData() {
        showApi.get(showId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<Show>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull ClientResponse<Show> showClientResponse) {
                        if (showClientResponse.isError() == false && !isDestroyed()) {
                            bindShowDetails(showClientResponse.getData());
                            // Binding resets the media area to the backdrop, so the trailer is
                            // revealed only by the player listener once it is ready.
                            player_view.setVisibility(View.GONE);
                            ShowImageView.setVisibility(View.VISIBLE);
                            // Captures the fetched show so the Timer-triggered post plays this
                            // show's trailer.
                            delayPlayback = () -> playTrailer(showClientResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If building the toast throws, the original fetch error e is logged, not
                        // the toast exception.
                        try {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            Log.e("TvVideoFragment", "onError: ", e);
                        }
                    }
                });
    }

    /**
     * Synchronous lookup by the Intent's id, run on the calling thread from onCreate.
     */
    private void getFavourite() {
        favourite = showRepository.getById(showId);
    }

    private void getHistory() {
        history = historyRepository.getById(showId);
    }

    /**
     * Marks the screen as no longer ready for trailers and stops any running one before launching;
     * a show with no videos gets only a toast and no history entry, while otherwise history is
     * written before the resume check.
     */
    private void navToVideoPlayer() {
        isReadyToPlay = false;
        releasePlayer();
        if (show.getVideos() != null && show.getVideos().size() != 0) {
            addHistory();
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra(VideoFragment.ARG_IS_SERIES, false);
            intent.putExtra(VideoFragment.ARG_SHOOF_ID, showId);
            intent.putExtra(VideoFragment.ARG_MOVIE_TITLE, show.getTitle());
            // The lists are cast to Serializable for the extras, so the list objects Show returns
            // must implement it or the cast throws.
            intent.putExtra(VideoFragment.VIDEO_LIST, (Serializable) show.getVideos());
            intent.putExtra(VideoFragment.SUBTITLE_LIST, (Serializable) show.getSubtitles());
            intent.putExtra(VideoFragment.SKIP_LIST, (Serializable) show.getSkips());
            intent.putExtra(VideoFragment.FAMILY_LIST, (Serializable) show.getFamilyModTimelines());
            WatchHistory watchHistory = watchHistoryRepo.getLastPosition(show.getId(), false);
            // A saved position above 10 opens the resume dialog instead of starting playback
            // straight away. The dialog listener is registered either way, but it only fires after
            // the dialog has been shown. In that case watchHistory is non-null.
            if (watchHistory != null && watchHistory.getTimeStamp() > 10) {
                dialogWatch.show(getSupportFragmentManager(), "exitDialog");
            } else {
                startActivity(intent);
            }
            // When state is true the history row is updated with 0 and 100 before launching;
            // either choice starts the same intent and then dismisses the dialog.
            dialogWatch.setOnWatchClickListener(state -> {
                if (state) {
                    watchHistoryRepo.update(watchHistory.getUid(), 0, 100);
                }
                startActivity(intent);
                dialogWatch.dismiss();
            });
        } else {
            Toast.makeText(this, "Can't play Movie", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first playback creates and inserts a row built from the show and keeps it in the field,
     * so later plays in this activity take the update branch and only refresh updateAt with the
     * current epoch milliseconds.
     */
    private void addHistory() {
        if (history == null) {
            history = History.Create(show);
            historyRepository.insert(history);
        } else {
            history.setUpdateAt(System.currentTimeMillis());
            historyRepository.update(history);
        }
    }

    /**
     * Called only from the fetch success callback on the main thread; stores the show that the
     * click handlers depend on.
     */
    private void bindShowDetails(Show show) {
        this.show = show;

        Log.d("TvVideoFragment", "bindMovieDetails: ");

        Glide.with(this)
                .load(R.drawable.ic_baseline_update_24)
                .into(releaseDateImage);

        Glide.with(this)
                .load(R.drawable.ic_baseline_access_time_24)
                .into(timeImage);

        // A show without its own logo borrows the icon URL from the Intent; the text title appears
        // straight away only when both are null.
        if (show.getFeaturedLogo() == null) {
            show.setFeaturedLogo(iconUrl);
        }

        // While the logo request runs, the title is hidden and the logo view shown; a failed load
        // swaps back to the text title and hides the logo view.
        if (show.getFeaturedLogo() != null) {
            Glide.with(getBaseContext())
                    .load(show.getFeaturedLogo())
                    .placeholder(R.drawable.lb_ic_pause)
                    .error(R.drawable.ic_banner)
                    .fitCenter()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            info_image.setImageDrawable(resource);
                            textTitle.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            textTitle.setText(show.getTitle());
                            textTitle.setVisibility(View.VISIBLE);
                            info_image.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

            // These run right after the request is started, so the callbacks above, which fire
            // later, have the final say on visibility.
            textTitle.setVisibility(View.GONE);
            info_image.setVisibility(View.VISIBLE);
        } else {
            textTitle.setText(show.getTitle());
            textTitle.setVisibility(View.VISIBLE);
            info_image.setVisibility(View.GONE);
        }

        // Focus requests run in the order trailer, Play, Seasons, so the last visible one wins:
        // with isNetwork a movie focuses Play and a series focuses Seasons, and without it the
        // trailer button keeps focus.
        btnWatchList.setVisibility(View.VISIBLE);
        if (!isNetwork) {
            btnPlayTrailer.setVisibility(View.VISIBLE);
            btnPlayTrailer.requestFocus();
        }

        if (show.isMovie() && isNetwork) {
            btnPlay.setVisibility(View.VISIBLE);
            btnPlay.requestFocus();
        }

        // The heart icon reflects the favourite read in onCreate.
        if (favourite == null) {
            Glide.with(this)
                    .load(R.drawable.favorite_details_false)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            btnWatchList.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            Glide.with(this)
                    .load(R.drawable.favorite_true)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            btnWatchList.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        if (show.isSeries() && isNetwork) {
            btnSeason.setVisibility(View.VISIBLE);
            btnSeason.requestFocus();
        }

        // Inter-word justification exists only from API 29, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            textDescription.setJustificationMode(JUSTIFICATION_MODE_INTER_WORD);
        textDescription.setText(show.getDescription());
        textTitle.setText(show.getTitle());
        // The time and release-date labels both show the year.
        timeText.setText(show.getYear());
        releaseDateText.setText(show.getYear());

    }

    /**
     * Only Episode items react. The history entry recorded is the parent show's, while the player
     * gets the episode's id, title and lists, and no resume dialog is offered.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Episode) {
            Episode episode = (Episode) item;
            if (episode.getVideos() != null && episode.getVideos().size() != 0) {
                addHistory();
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra(VideoFragment.ARG_IS_SERIES, false);
                intent.putExtra(VideoFragment.ARG_SHOOF_ID, episode.getId());
                intent.putExtra(VideoFragment.ARG_MOVIE_TITLE, episode.getTitle());
                intent.putExtra(VideoFragment.VIDEO_LIST, (Serializable) episode.getVideos());
                intent.putExtra(VideoFragment.SUBTITLE_LIST, (Serializable) episode.getSubtitles());
                intent.putExtra(VideoFragment.SKIP_LIST, (Serializable) episode.getSkips());
                intent.putExtra(VideoFragment.FAMILY_LIST, (Serializable) episode.getFamilyModTimelines());
                startActivity(intent);
            } else {
                Toast.makeText(getBaseContext(), "Can't play Episode", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * From API 24 an activity can stay visible while paused in multi-window mode, so there the
     * player is released in onStop, and in onPause on older versions.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer();
        }
    }


    /**
     * Can be called repeatedly: the Timer is always cancelled, and the player part runs only while
     * a player exists, ending with the view hidden and the backdrop shown.
     */
    private void releasePlayer() {
        timer.cancel();
        if (player != null) {
            timer.cancel();
            playerHandler.removeCallbacks(delayPlayback);
            // Play-when-ready is cleared and the media removed before release, and the field is
            // nulled so both trailer paths build a new player next time.
            player.setPlayWhenReady(false);
            player.stop();
            player.clearMediaItems();
            player.release();
            player = null;
            player_view.hideController();
            player_view.setVisibility(View.GONE);
            ShowImageView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer();
        }
    }

    /**
     * Releases again in case onStop or onPause left a player; with the field already null this
     * only cancels the Timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * With isNetwork any key cancels the automatic trailer, and if a player exists it is released
     * and false is returned without calling the superclass. Without isNetwork every key enables
     * and shows the player controller, whether or not a trailer is showing, before the normal
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isNetwork) {
            timer.cancel();
            if (player != null) {
                releasePlayer();
                return false;
            }
        } else {
            player_view.setUseController(true);
            player_view.showController();
        }
        return super.onKeyDown(keyCode, event);
    }
}
