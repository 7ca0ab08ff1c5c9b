/*
 * Builds a Leanback browse screen of card rows. It shows one row per section from the sections
 * API, then Favorite and History rows fed by local repositories, then TV channel category rows
 * from the TV API. onViewCreated sets the background and header UI, starts the sections request,
 * and wires the selection, click and search listeners. Only a successful sections response starts
 * the Favorite, History and TV loads, so those rows always come after the section rows. Selecting
 * a Show swaps the window background to its cover, and clicking opens a section, details or video
 * screen. Every subscription goes into one CompositeDisposable, which is cleared when the view is
 * destroyed.
 */
package com.brirovio.smarttv.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.models.MyListRowPresenter;
import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.networks.api.TvApi;
import com.brirovio.smarttv.networks.response.Channel;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Section;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.networks.response.TvCategory;
import com.brirovio.smarttv.room.History;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.ui.details.DetailsActivity;
import com.brirovio.smarttv.ui.search.SearchActivity;
import com.brirovio.smarttv.ui.section.SectionActivity;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.utils.Constants;
import com.brirovio.smarttv.utils.DaggerBrowseSupportFragment;
import com.brirovio.smarttv.utils.GrayAlphaTransformation;

import io.reactivex.Completable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The fragment is its own selection and click listener; both are registered in
 * setupEventListeners.
 */
public class MainFragment extends DaggerBrowseSupportFragment implements OnItemViewSelectedListener, OnItemViewClickedListener {
    private static final String TAG = "MainFragment";

    private static final int FIRST_PAGE = 1;
    private static final int LAST_PAGE = 1;
    /**
     * Outer adapter holding every ListRow. It becomes the fragment's adapter only in createRow,
     * after the first successful sections response.
     */
    ArrayObjectAdapter rowAdapter;
    private BackgroundManager backgroundManager;
    private Drawable defaultBackground;

    @Inject
    RequestManager requestManager;
    @Inject
    SectionApi sectionApi;
    @Inject
    TvApi tvApi;
    @Inject
    MoviePresenter moviePresenter;
    @Inject
    ChannelPresenter channelPresenter;
    @Inject
    ShowRepository showRepository;
    @Inject
    HistoryRepository historyRepository;

    /**
     * Row data keyed by row id: section indices 0, 1, 2 and so on, plus FAVORITE_KEY and
     * HISTORY_KEY. TV rows are not stored here. The same key is used as the row's HeaderItem id.
     */
    private SparseArray<MovieRow> rows;
    /**
     * Kept well above the section indices and above the TV header ids, which start at 1000, so
     * these keys and header ids do not collide with them.
     */
    private static final int FAVORITE_KEY = 80000;
    private static final int HISTORY_KEY = 80001;
    /** The sections request or the wait before it is made again, the Favorite and History streams and the TV list request. */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. MyListRowPresenter renders every row added later to
        // rowAdapter.
        rows = new SparseArray<>();
        rowAdapter = new ArrayObjectAdapter(new MyListRowPresenter());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the listeners are registered, because onItemSelected uses backgroundManager
        // and defaultBackground.
        prepareBackgroundManager();
        setupUIElements();
        loadData();
        setupEventListeners();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes every pending request, retry timer and repository stream but leaves the
        // container usable. A recreated view can therefore add new subscriptions, whereas
        // dispose() would make later add calls dispose them at once.
        disposables.clear();
        super.onDestroyView();
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        // The search affordance opens SearchActivity with no extras.
        setOnSearchClickedListener(view -> {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Appends an empty Favorite row at once, then fills it from showRepository.getFavorites().
     * Each emission replaces the whole row content, so the row follows the repository for as long
     * as the stream stays subscribed.
     */
    private void loadFavorite() {
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(moviePresenter);
        rows.put(FAVORITE_KEY, new MovieRow().setAdapter(listRowAdapter).setPage(FIRST_PAGE).setId(FAVORITE_KEY).setTitle("Favorite"));
        HeaderItem header = new HeaderItem(rows.get(FAVORITE_KEY).getId(), rows.get(FAVORITE_KEY).getTitle());
        rowAdapter.add(new ListRow(header, rows.get(FAVORITE_KEY).getAdapter()));
        showRepository.getFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Show>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Show> shows) {
                        Log.d(TAG, "onNext: ");
                        // Clearing first makes each emission a full replacement. An empty list
                        // leaves the row empty but still shown.
                        rows.get(FAVORITE_KEY).getAdapter().clear();
                        for (Show favorite :
                                shows) {
                            rows.get(FAVORITE_KEY).getAdapter().add(favorite);
                        }
                        // Notifies the whole outer adapter after the inner row adapter changed, so
                        // the row list is rebound.
                        rowAdapter.notifyArrayItemRangeChanged(0, rowAdapter.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: ");
                    }
                });
    }

    private void loadData() {
        // Runs on the io scheduler and delivers on the main thread, because the callbacks touch
        // views and adapters.
        sectionApi.get(FIRST_PAGE, 20, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SingleObserver<ClientResponse<List<Section>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(ClientResponse<List<Section>> listClientResponse) {
                                // A response flagged as an error shows its message and is not
                                // retried. Only a thrown failure reaches onError and its retry
                                // timer.
                                if (listClientResponse.isError()) {
                                    Toast.makeText(getContext(), listClientResponse.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    // Section rows go in first, and Favorite and History are
                                    // appended synchronously right after. When the asynchronous TV
                                    // list arrives, the outer adapter therefore holds the
                                    // sections, then Favorite, then History.
                                    MainFragment.this.createRow(listClientResponse.getData());
                                    loadFavorite();
                                    loadHistory();
                                    loadTvList();
                                }
                                // Called in both branches, so the entrance transition runs even
                                // when the response reports an error.
                                startEntranceTransition();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // requireActivity throws if the fragment is no longer attached.
                                // The catch then only logs the original error.
                                try {
                                    Toast.makeText(getContext(), requireActivity().getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    Log.e(TAG, "onError: ", e);
                                }
                                // Every failure re-issues the same request a few seconds later, so
                                // this keeps retrying until onSuccess is reached.
                                disposables.add(Completable.timer(Constants.RETRY_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                        .subscribe(MainFragment.this::loadData));
                            }
                        }
                );
    }

    /**
     * Follows the same pattern as loadFavorite for the History row. Each History is turned into a
     * Show with ToShow(), because MoviePresenter casts every item it binds to Show.
     */
    private void loadHistory() {
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(moviePresenter);
        rows.put(HISTORY_KEY, new MovieRow().setAdapter(listRowAdapter).setPage(FIRST_PAGE).setId(HISTORY_KEY).setTitle("History"));
        HeaderItem header = new HeaderItem(rows.get(HISTORY_KEY).getId(), rows.get(HISTORY_KEY).getTitle());
        rowAdapter.add(new ListRow(header, rows.get(HISTORY_KEY).getAdapter()));
        historyRepository.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<History>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ");
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<History> histories) {
                        Log.d(TAG, "onNext: ");
                        rows.get(HISTORY_KEY).getAdapter().clear();
                        for (History history :
                                histories) {
                            rows.get(HISTORY_KEY).getAdapter().add(history.ToShow());
                        }
                        rowAdapter.notifyArrayItemRangeChanged(0, rowAdapter.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * Changes each Section's shows list by appending one extra Show built from the section's id
     * and title, which becomes the last card of that row. Elsewhere, a Show with a non-null
     * section id is drawn as a 'more' card and opens SectionActivity.
     */
    private void createRow(List<Section> sections) {
        for (Section section :
                sections) {
            section.getDetails().getShows().add(new Show(section.getDetails().getId(), section.getDetails().getSectionTitle()));
        }
        // The adapter is attached here, so the browse list stays empty until the first successful
        // sections response.
        setAdapter(rowAdapter);
        for (int i = 0; i < sections.size(); i++) {
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(moviePresenter);
            List<Show> shows = sections.get(i).getDetails().getShows();
            for (int j = 0; j < shows.size(); j++) {
                listRowAdapter.add(shows.get(j));
            }
            // Row i gets key and header id i, so section rows are numbered 0 to sections.size() -
            // 1 in response order.
            rows.put(i, new MovieRow().setAdapter(listRowAdapter).setPage(FIRST_PAGE).setId(i).setTitle(sections.get(i).getDetails().getSectionTitle()));
            HeaderItem header = new HeaderItem(rows.get(i).getId(), rows.get(i).getTitle());
            rowAdapter.add(new ListRow(header, rows.get(i).getAdapter()));
        }
        rowAdapter.notifyArrayItemRangeChanged(0, rowAdapter.size());
    }

    /**
     * Attaches the activity's BackgroundManager to its window and shows the default background
     * color until a Show with a cover is selected.
     */
    private void prepareBackgroundManager() {
        backgroundManager = BackgroundManager.getInstance(requireActivity());
        backgroundManager.attach(requireActivity().getWindow());
        defaultBackground = getResources().getDrawable(R.color.default_background);
        DisplayMetrics mMetrics = new DisplayMetrics();
        backgroundManager.setDrawable(defaultBackground);
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    private void setupUIElements() {
        setBadgeDrawable(requireActivity().getResources().
                getDrawable(R.drawable.logo));
        // Headers are shown, and Back from the rows returns focus to the header list.
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(ContextCompat.getColor(requireActivity(), R.color.transparent));
        setSearchAffordanceColor(ContextCompat.getColor(requireActivity(), R.color.search_opaque));
    }


    /**
     * Any selection that is not a Show, such as a Channel card, resets the background to the
     * default.
     */
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Show) {
            String url = ((Show) item).getCoverPhotoUrl();
            updateBackground(url);
        } else {
            backgroundManager.setDrawable(defaultBackground);
        }
    }

    /**
     * A null or empty url leaves the current background unchanged. Otherwise the cover is loaded
     * asynchronously, passed through GrayAlphaTransformation, and set when ready. Each call starts
     * its own load with a new target.
     */
    private void updateBackground(String url) {
        if (url != null && !url.isEmpty())
            requestManager.load(url)
                    .transform(new GrayAlphaTransformation())
                    .error(defaultBackground)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            try {
                                // Any exception thrown by setDrawable is logged instead of
                                // propagating out of the Glide callback.
                                backgroundManager.setDrawable(resource);
                            } catch (Exception e) {
                                Log.e(TAG, "onResourceReady: ", e);
                            }
                        }

                        // Nothing to release here: the drawable was handed to backgroundManager
                        // and is not held by this target.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
    }


    /**
     * Routes by item type. A Show with a section id opens SectionActivity for that section. Any
     * other Show opens DetailsActivity with its id and cover url. A Channel opens VideoActivity in
     * TV mode with its link and title. All other items are ignored.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Show) {
            Show show = (Show) item;
            if (show.getSectionId() != null) {
                Log.d(TAG, "onItemClicked: sectionId " + show.getSectionId());
                Intent intent = new Intent(getActivity(), SectionActivity.class);
                intent.putExtra(SectionActivity.SECTION_ID, show.getSectionId());
                intent.putExtra(SectionActivity.SECTION_TITLE, show.getSectionTitle());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra(DetailsActivity.MOVIE_ID, show.getId());
                intent.putExtra(DetailsActivity.BACKGROUND_URL, show.getCoverPhotoUrl());
                startActivity(intent);
            }
        } else if (item instanceof Channel) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra(VideoActivity.IS_TV, true);
            Channel channel = (Channel) item;
            intent.putExtra(VideoActivity.TV_URL, channel.getLink());
            intent.putExtra(VideoActivity.TV_TITLE, channel.getTitle());
            startActivity(intent);
        }
    }

    /**
     * Called only after the section rows exist. A failure is only logged and not retried, so the
     * TV rows stay missing until loadData runs again after the view is recreated.
     */
    private void loadTvList() {
        Log.d(TAG, "loadTvList: loading");
        tvApi.getChannels().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<TvCategory>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<TvCategory> tvCategories) {
                        Log.d(TAG, "onSuccess: tvCategories size " + tvCategories.size());
                        AddTvListToHeader(tvCategories);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                    }
                });
    }

    /**
     * Header ids for TV rows start at 1000, above section indices and below the Favorite and
     * History keys. The first category is inserted at position 4, and the rest are appended. For
     * example, with 2 sections the rows are s0, s1, Favorite, History, so position 4 is the end.
     * With 20 sections it sits right after the fourth section. With fewer than four rows it goes
     * at the end.
     */
    private void AddTvListToHeader(List<TvCategory> tvCategories) {
        // Channels are linked before any row is built, so every Channel bound to a card already
        // holds its neighbours in the same category.
        setPreviousAndNextChannel(tvCategories);
        int headerId = 1000;
        for (TvCategory category : tvCategories
        ) {
            Log.d(TAG, "addCategoryToHeader: " + category.getTitle());
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(channelPresenter);
            // addAll at index 0 of a new, empty adapter keeps the channels in list order.
            listRowAdapter.addAll(0, category.getChannels());
            HeaderItem headerItem = new HeaderItem(headerId, category.getTitle());
            // The pre-increment runs before the comparison, so the first category keeps header id
            // 1000 while the test sees 1001 only for that category.
            if (++headerId == 1001) rowAdapter.add(Math.min(4, rowAdapter.size()), new ListRow(headerItem, listRowAdapter));
            else
                rowAdapter.add(new ListRow(headerItem, listRowAdapter));
        }
        rowAdapter.notifyArrayItemRangeChanged(0, rowAdapter.size());
    }

    /**
     * Links each channel to its neighbours within one category, changing the Channel objects in
     * place. For channels A, B, C: A gets next B, B gets previous A and next C, and C gets
     * previous B. The first channel's previous and the last channel's next are left as they were.
     * Categories are not linked to each other, and an empty or single-channel category gets no
     * links.
     */
    private void setPreviousAndNextChannel(List<TvCategory> tvCategories) {
        for (TvCategory tvCategory :
                tvCategories) {
            List<Channel> channels = tvCategory.getChannels();
            for (int i = 0; i < channels.size(); i++) {
                if (i > 0)
                    channels.get(i).setPrevious(channels.get(i - 1));
                if (i < channels.size() - 1)
                    channels.get(i).setNext(channels.get(i + 1));
            }
        }
    }
}
