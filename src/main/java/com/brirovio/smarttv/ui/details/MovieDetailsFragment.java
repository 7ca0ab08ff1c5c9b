/*
 * Shows a details screen for the single show whose id is passed to newInstance. onCreate reads
 * that id and looks up the stored favourite and history records. onViewCreated builds the row
 * adapter and then requests the show from showApi; on success bindShowDetails adds the
 * poster-and-actions row and, for series when isNetwork is true, one row of episodes per season.
 * Watch and episode clicks record history and start VideoActivity with the video, subtitle, skip
 * and family lists. Favourite clicks write through showRepository and swap the visible action, and
 * every later step reads the show field set by the successful request.
 */
package com.brirovio.smarttv.ui.details;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.models.MyListRowPresenter;
import com.brirovio.smarttv.networks.api.SeriesApi;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Episode;
import com.brirovio.smarttv.networks.response.Season;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.room.History;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.ui.video.VideoFragment;
import com.brirovio.smarttv.utils.Constants;
import com.brirovio.smarttv.utils.DaggerDetailsSupportFragment;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Named;

public class MovieDetailsFragment extends DaggerDetailsSupportFragment implements OnItemViewClickedListener {

    /**
     * Action ids that the click listener dispatches on, so each value must stay distinct from the
     * others, WATCH_ID included.
     */
    private static final int TRAILER_ID = 1;
    private static final int FAVOURITE = 2;
    private static final int UNFAVOURED = 3;


    private static final int WATCH_ID = 0;

    private static final String TAG = "VideoDetailsFragment";

    @Inject
    ShowApi showApi;
    @Inject
    SeriesApi seriesApi;

    @Inject
    RequestManager requestManager;
    @Inject
    MovieDetailsDescriptionPresenter movieDetailsDescriptionPresenter;
    @Inject
    EpisodePresenter episodePresenter;
    /**
     * Gates two things: the watch action for movies and the season rows for series.
     */
    @Inject
    @Named("isNetwork")
    boolean isNetwork;
    @Inject
    ShowRepository showRepository;
    @Inject
    HistoryRepository historyRepository;

    private ArrayObjectAdapter adapter;
    private DetailsOverviewRow detailsOverviewRow;

    /**
     * Null until the request succeeds; bindShowDetails sets it before any action or episode row
     * exists, so the click handlers always find it set.
     */
    private Show show;


    /**
     * Both actions are built for the overview row, but only one is in its action adapter at any
     * time, and the click listener swaps them.
     */
    private Action favouriteAction;
    private Action unfavouredAction;

    /**
     * The stored record for showId, or null when none exists. Null means the favourite action is
     * offered. It is cleared on unfavour and read again after an insert.
     */
    private Show favourite;
    /**
     * Read once in onCreate; addHistory inserts a new entry when this is null and otherwise
     * updates this one.
     */
    private History history;

    private CustomMovieDetailsPresenter fullWidthDetailsOverviewRowPresenter;

    private static final String ARG_MOVIES_ID = "movieId";
    private String showId;

    /**
     * Holds the show request and any poster retry timers.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    public MovieDetailsFragment() {
    }

    /**
     * Puts the id in the arguments bundle, from which onCreate reads it back.
     */
    public static MovieDetailsFragment newInstance(String param1) {
        MovieDetailsFragment fragment = new MovieDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOVIES_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, showId stays null and that null is what the repositories and
        // showApi.get receive.
        if (getArguments() != null) {
            showId = getArguments().getString(ARG_MOVIES_ID);
        }
        Log.d(TAG, "onCreate: " + showId);

        // These lookups finish before the view and the request exist, so setUpDetailsOverviewRow
        // can choose between the favourite and unfavoured actions.
        getFavourite();
        getHistory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the success path of loadData adds rows to adapter, so the adapter must
        // exist first.
        setUpAdapter();
        loadData();

    }

    @Override
    public void onDestroyView() {
        // The show request belongs to this view; its answer would add rows to a destroyed one.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * The fetch runs on the io scheduler and delivers on the main thread, because bindShowDetails
     * changes the adapter. A response whose isError is true is dropped silently, with no rows and
     * no message.
     */
    private void loadData() {
        showApi
                .get(showId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<Show>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ClientResponse<Show> response) {
                        if (!response.isError()) {
                            bindShowDetails(response.getData());
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // requireActivity throws when the fragment is no longer attached; in that
                        // case no toast is shown and only the request error is logged.
                        try {
                            Toast.makeText(getContext(), requireActivity().getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        } catch (Exception exception) {
                            Log.e(TAG, "onError: ", e);
                        }
                    }
                });
    }

    /**
     * Maps each row class to a presenter. DetailsOverviewRow gets the custom presenter built from
     * the description and logo presenters. ListRow, used for season rows, gets MyListRowPresenter.
     */
    private void setUpAdapter() {
        fullWidthDetailsOverviewRowPresenter = new CustomMovieDetailsPresenter(movieDetailsDescriptionPresenter, new DetailsOverviewLogoPresenter());
        fullWidthDetailsOverviewRowPresenter.
                setActionsBackgroundColor(requireActivity().getResources().getColor(R.color.black20));
        fullWidthDetailsOverviewRowPresenter.
                setBackgroundColor(requireActivity().getResources().getColor(R.color.default_background));
        final ClassPresenterSelector ps = new ClassPresenterSelector();
        ps.addClassPresenter(DetailsOverviewRow.class, fullWidthDetailsOverviewRowPresenter);
        ps.addClassPresenter(ListRow.class,
                new MyListRowPresenter());

        adapter = new ArrayObjectAdapter(ps);
        setAdapter(adapter);
    }

    /**
     * Builds the top row. Actions go in this order: watch (a movie with isNetwork true), trailer
     * (a non-null YouTube id), then exactly one of favourite or unfavoured. For example, a movie
     * on network with a trailer and no stored favourite gets watch, trailer and favourite.
     */
    private void setUpDetailsOverviewRow() {
        Log.d(TAG, "setUpDetailsOverviewRow: ");
        // The row starts with an empty Show; setItem below puts in the fetched one. loadPoster's
        // callback later sets the image on this same row.
        detailsOverviewRow = new DetailsOverviewRow(new Show());
        loadPoster(show.getPhotoUrl());

        final ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();

        favouriteAction = new Action(FAVOURITE, "favourite", null);
        unfavouredAction = new Action(UNFAVOURED,"unfavored",null);

        if (show.isMovie() && isNetwork) {
            actionAdapter.add(new Action(WATCH_ID, "watch"));
        }

        if (show.getYouTubeId() != null) {
            actionAdapter.add(new Action(TRAILER_ID, "trailer"));
        }
        if(favourite ==null) {
            actionAdapter.add(favouriteAction);
        }else {
            actionAdapter.add(unfavouredAction);
        }

        detailsOverviewRow.setActionsAdapter(actionAdapter);
        detailsOverviewRow.setItem(show);

        adapter.add(detailsOverviewRow);

        // After a favourite click, the show is inserted and the action becomes unfavoured. After
        // an unfavour click, the stored record is deleted, favourite becomes null and the action
        // becomes favourite again.
        fullWidthDetailsOverviewRowPresenter.setOnActionClickedListener(action -> {
            if (action.getId() == WATCH_ID) {
                navToVideoPlayer();
            } else if (action.getId() == TRAILER_ID) {
                watchTrailer();
            }else if(action.getId() == FAVOURITE) {
                showRepository.insert(show);
                actionAdapter.remove(favouriteAction);
                actionAdapter.add(unfavouredAction);
                detailsOverviewRow.setActionsAdapter(actionAdapter);
                // Reading again after the insert gives favourite the stored record that a later
                // unfavour click passes to delete.
                getFavourite();
            }else if(action.getId() == UNFAVOURED) {
                showRepository.delete(favourite);
                favourite = null;
                actionAdapter.remove(unfavouredAction);
                actionAdapter.add(favouriteAction);
                detailsOverviewRow.setActionsAdapter(actionAdapter);
            }
        });
    }

    private void getFavourite() {
        favourite = showRepository.getById(showId);
    }

    private void getHistory() {
        history = historyRepository.getById(showId);

    }

    /**
     * The URL is Constants.YOUTUBE_URL followed by the id. ACTION_VIEW hands it to whatever app
     * handles it, and startActivity throws when none does, which is caught here and shown as a
     * toast.
     */
    private void watchTrailer() {
        String trailerUrl = Constants.YOUTUBE_URL + show.getYouTubeId();
        Log.d(TAG, "watchTrailer: " + trailerUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trailerUrl));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Can't play trailer", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "watchTrailer: ", e);
        }

    }

    /**
     * A null or empty video list stops here with a toast and without writing history. Otherwise
     * history is recorded and VideoActivity gets ARG_IS_SERIES false with showId as its id. Each
     * Serializable cast throws ClassCastException if the list object does not implement
     * Serializable.
     */
    private void navToVideoPlayer() {
        if (show.getVideos() == null || show.getVideos().size() == 0) {
            Toast.makeText(requireContext(), "Can't play Movie", Toast.LENGTH_SHORT).show();

            return;
        }
        addHistory();
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra(VideoFragment.ARG_IS_SERIES,false);
        intent.putExtra(VideoFragment.ARG_SHOOF_ID,showId);
        intent.putExtra(VideoFragment.ARG_MOVIE_TITLE, show.getTitle());
        intent.putExtra(VideoFragment.VIDEO_LIST, (Serializable) show.getVideos());
        intent.putExtra(VideoFragment.SUBTITLE_LIST, (Serializable) show.getSubtitles());
        intent.putExtra(VideoFragment.SKIP_LIST, (Serializable) show.getSkips());
        intent.putExtra(VideoFragment.FAMILY_LIST, (Serializable) show.getFamilyModTimelines());
        startActivity(intent);
    }

    /**
     * The first play on this screen creates an entry with History.Create(show) and keeps it in the
     * field, so later plays update its updateAt to the current time instead of inserting again.
     * Episode clicks also record the show, not the episode.
     */
    private void addHistory() {
        if(history == null) {
            history = History.Create(show);
            historyRepository.insert(history);
        }else {
            history.setUpdateAt(System.currentTimeMillis());
            historyRepository.update(history);
        }


    }

    /**
     * The field is stored first because setUpDetailsOverviewRow and bindEpisodes read it rather
     * than the parameter. Season rows are added after the overview row, so they appear below it.
     */
    private void bindShowDetails(Show show) {
        this.show = show;
        Log.d(TAG, "bindMovieDetails: ");

        setUpDetailsOverviewRow();

        if (show.isSeries() && isNetwork) {
            bindEpisodes();
        }
    }

    /**
     * Adds one ListRow per season, in list order. Each header has id i+1 and the text "Season "
     * plus the season number. Every episode is given the show's poster, the show's title and its
     * season number before it is added, so episode cards show the show's title. For example,
     * seasons numbered 1 and 2 give rows with header ids 1 and 2.
     */
    private void bindEpisodes() {
        for (int i = 0; i < show.getSeasons().size(); i++) {
            Season season = show.getSeasons().get(i);
            ArrayObjectAdapter rowsAdapterEpisode = new ArrayObjectAdapter(episodePresenter);
            for (Episode episode : season.getEpisodes()) {
                episode.setPhotoUrl(show.getPhotoUrl());
                episode.setTitle(show.getTitle());
                episode.setSeasonNumber(season.getSeasonNumber());
                rowsAdapterEpisode.add(episode);
            }
            HeaderItem seasonHeader = new HeaderItem(i + 1, "Season " + season.getSeasonNumber());
            adapter.add(new ListRow(seasonHeader, rowsAdapterEpisode));
        }
        // Only series screens register for item clicks; movie screens have no episode rows to
        // click.
        setOnItemViewClickedListener(this);
        adapter.notifyArrayItemRangeChanged(0, adapter.size());
    }


    /**
     * Glide loads the url with a 10-pixel corner radius into a custom target. onResourceReady puts
     * the drawable on the overview row and notifies every row so the presenter redraws it.
     */
    private void loadPoster(String url) {

        requestManager
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        detailsOverviewRow.setImageDrawable(resource);
                        adapter.notifyItemRangeChanged(0, adapter.size());

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    // A poster that fails to load is asked for again a few seconds later, while
                    // the screen stays.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        disposables.add(Completable.timer(Constants.RETRY_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(() -> loadPoster(url)));
                    }
                });

    }

    /**
     * Items that are not an Episode are ignored. Checks and extras match navToVideoPlayer, except
     * that ARG_IS_SERIES is true and the episode's id and title are sent; that title is the show
     * title copied in by bindEpisodes.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Episode) {
            final Episode episode = (Episode) item;
            if (episode.getVideos() == null || episode.getVideos().size() == 0) {
                Toast.makeText(requireContext(), "Can't play Episode", Toast.LENGTH_SHORT).show();
                return;
            }
            addHistory();
            Intent intent = new Intent(requireContext(), VideoActivity.class);
            intent.putExtra(VideoFragment.ARG_IS_SERIES,true);
            intent.putExtra(VideoFragment.ARG_SHOOF_ID,episode.getId());
            intent.putExtra(VideoFragment.ARG_MOVIE_TITLE, episode.getTitle());
            intent.putExtra(VideoFragment.VIDEO_LIST, (Serializable) episode.getVideos());
            intent.putExtra(VideoFragment.SUBTITLE_LIST, (Serializable) episode.getSubtitles());
            intent.putExtra(VideoFragment.SKIP_LIST, (Serializable) episode.getSkips());
            intent.putExtra(VideoFragment.FAMILY_LIST, (Serializable) episode.getFamilyModTimelines());
            startActivity(intent);
        }
    }


}
