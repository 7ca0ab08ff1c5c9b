/*
 * Shows a grid of shows that match a Filter, with controls for movie or TV, year, genre and sort
 * order. The Filter comes from the launching intent as JSON or starts empty, and this activity
 * observes it: each notification reaches update, which repaints the controls and asks ShowApi for
 * the first page again. Paging runs through the recycler's load-more callback, which requests
 * currentPage + 1 and appends the result, while currentPage and pagesCount carry the paging state
 * from one response to the next. Every request and the genre retry timer are added to one
 * CompositeDisposable that onDestroy disposes.
 */
package com.brirovio.smarttv.ui.filter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.gson.Gson;
import com.owen.tvrecyclerview.TwoWayLayoutManager;
import com.owen.tvrecyclerview.widget.GridLayoutManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.GenreApi;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Filter;
import com.brirovio.smarttv.networks.response.Genre;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.ui.adapters.ContentAdapter;
import com.brirovio.smarttv.ui.objectChooser.ChooserDialog;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.utils.Constants;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;
import com.brirovio.smarttv.utils.DaggerFragmentActivity;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Registered as a java.util.Observer of filter in onCreate, so update runs whenever that Filter
 * notifies its observers.
 */
public class FilterActivity extends DaggerFragmentActivity implements Observer {

    /**
     * Intent extra key whose value is the Filter serialized to JSON; onCreate parses it with Gson
     * into filter.
     */
    public static final String FilterString = "filter";
    /**
     * Built once by loadSorts with ids 1 to 8; getSelectedSortType matches filter.getSortType()
     * against these ids.
     */
    private List<SortObject> sortObjects;
    /**
     * Every year from 1990 through the current calendar year, ascending, so a year's index is that
     * year minus 1990.
     */
    private List<Integer> years;
    /**
     * Null until the genre request succeeds; until then genre lookups return null and the genre
     * row stays hidden.
     */
    private List<Genre> genres;

    /**
     * Kept only when the intent has no extras; it is observed like the one from the intent.
     */
    Filter filter = new Filter();
    CustomTVRecyclerView recyclerView;
    ContentAdapter contentAdapter;
    LinearLayout filterLayout;
    Button btnTvShow;
    Button btnMovie;
    LinearLayout layoutYear;
    LinearLayout layoutGenre;
    LinearLayout layoutSort;
    GridLayoutManager manager;

    @Inject
    ShowApi showApi;

    @Inject
    GenreApi genreApi;

    TextView txtYear;
    TextView txtGenre;
    TextView txtSort;

    ProgressBar progressBar;

    /**
     * Adapter index of the last focused show, or -1 when indexOf misses; loadMoreData scrolls to
     * the item after it.
     */
    private int focusedShowPotion;
    /**
     * Page number reported by the last successful response; the next load-more asks for this plus
     * one.
     */
    int currentPage;
    /**
     * Page total from the last response, or 0 after an empty page; load-more stays on only while
     * currentPage is below it.
     */
    int pagesCount;
    /**
     * Opened while a further page loads; its slide listener set in onCreate moves focus onto the
     * progress bar.
     */
    SlidingPaneLayout progressBarPane;
    /**
     * Holds every request subscription and the genre retry timer, so one dispose call cancels all
     * of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Gson gson = new Gson();
            // Gson builds a new Filter from the JSON extra, replacing the default instance before
            // any observer is added to it.
            filter = gson.fromJson(extras.getString(FilterActivity.FilterString), Filter.class);
        }
        // Must come after the replacement above, so update is driven by the Filter this screen
        // actually queries with.
        filter.addObserver(this);
        progressBar = findViewById(R.id.progressBar);
        progressBarPane = findViewById(R.id.progressBarPane);
        // setupItemsView wires the grid and sends the first show request; setupControls must run
        // before loadYears, loadSorts and bindControls, because they use the views it looks up.
        setupItemsView();
        setupControls();
        loadYears();
        loadSorts();
        // bindControls paints the current filter and calls loadData again; loadGenreData runs
        // last, so the genre label can only be filled later by its own callback.
        bindControls();
        loadGenreData();
        progressBarPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(@NonNull View panel, float slideOffset) {

            }

            @Override
            public void onPanelOpened(@NonNull View panel) {
                // Focus moves onto the progress bar while a page loads, and it becomes unfocusable
                // again once the pane closes.
                progressBar.setFocusable(true);
                progressBar.requestFocus();
            }

            @Override
            public void onPanelClosed(@NonNull View panel) {
                progressBar.setFocusable(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Requests and their callbacks end with the screen.
        disposables.dispose();
        super.onDestroy();
    }

    private void setupControls() {
        txtYear = findViewById(R.id.txtYear);
        txtGenre = findViewById(R.id.txtGenre);
        txtSort = findViewById(R.id.txtSort);
        btnTvShow = findViewById(R.id.btnTvShow);
        btnTvShow.setOnClickListener(view -> {
            tvShowClicked(view);
        });
        btnMovie = findViewById(R.id.btnMovie);
        btnMovie.setOnClickListener(view -> {
            movieClicked(view);
        });
        layoutGenre = findViewById(R.id.layoutGenre);
        // Year, genre and sort rows start hidden; loadYears, loadSorts and a successful genre
        // response each make their own row visible.
        layoutGenre.setVisibility(View.GONE);
        layoutGenre.setOnClickListener(view -> {
            genreClicked(view);
        });
        layoutSort = findViewById(R.id.layoutSort);
        layoutSort.setVisibility(View.GONE);
        layoutSort.setOnClickListener(view -> {
            sortClicked(view);
        });
        layoutYear = findViewById(R.id.layoutYear);
        layoutYear.setVisibility(View.GONE);
        layoutYear.setOnClickListener(view -> {
            yearClicked(view);
        });
    }

    /**
     * Opens a chooser over years preselecting the filter's year: " 2005 " trims and parses to
     * 2005, which sits at index 15, while a year outside the list gives index -1. The picked year
     * is stored on the filter as a string before the dialog is closed.
     */
    private void yearClicked(View view) {
        ChooserDialog<Integer> dialog = new ChooserDialog<>(true);
        if (years != null) {
            if (filter.getYear() != null) {
                dialog.setLastSelectedIndex(years.indexOf(Integer.parseInt(filter.getYear().trim())));
            }
        }
        dialog.setObjects(years);
        dialog.setOnItemSelectedListener(integer -> {
            filter.setYear(integer.toString());
            dialog.onDestroy();
        });
        dialog.show(getSupportFragmentManager(), "ChooserDialog");
    }

    /**
     * Opens a vertical chooser over the eight sort options, preselecting the one whose id matches
     * the filter, and stores the picked option's id as the filter's sort type.
     */
    private void sortClicked(View view) {
        ChooserDialog<SortObject> dialog = new ChooserDialog<>(false);
        dialog.setObjects(sortObjects);
        SortObject selectedSortType = getSelectedSortType();
        if (selectedSortType != null) {
            dialog.setLastSelectedIndex(sortObjects.indexOf(selectedSortType));
        }
        dialog.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        dialog.setOnItemSelectedListener(sortObject -> {
            filter.setSortType(sortObject.getId());
            dialog.onDestroy();
        });
        dialog.show(getSupportFragmentManager(), "ChooserDialog");
    }

    /**
     * When genres has not loaded, getSelectedGenre returns null, so genres.indexOf is never
     * reached; a picked genre's id is written to the filter.
     */
    private void genreClicked(View view) {
        ChooserDialog<Genre> dialog = new ChooserDialog<>(false);
        Genre selectedGenre = getSelectedGenre();
        if (selectedGenre != null) {
            dialog.setLastSelectedIndex(genres.indexOf(selectedGenre));
        }
        dialog.setObjects(genres);
        dialog.setOnItemSelectedListener(genre -> {
            filter.setGenreId(genre.getId());
            dialog.onDestroy();
        });
        dialog.show(getSupportFragmentManager(), "ChooserDialog");
    }

    /**
     * Switches the filter to movies only from unset or TV; pressing Movie while movies are already
     * selected leaves the filter untouched.
     */
    private void movieClicked(View view) {
        if (filter.isMovie() == null || Boolean.FALSE.equals(filter.isMovie()))
            filter.setMovie(true);

    }

    /**
     * Mirror of movieClicked: sets movie to false only when it is unset or true.
     */
    private void tvShowClicked(View view) {
        if (filter.isMovie() == null || Boolean.TRUE.equals(filter.isMovie())) filter.setMovie(false);
    }

    private void setupItemsView() {
        filterLayout = findViewById(R.id.filterLayout);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Column count is the screen width in dp divided by 220, rounded: 1920 px at density 1.5
        // is 1280 dp, 1280 / 220 = 5.82, and 5.82 + 0.5 truncates to 6 columns.
        double width = (displayMetrics.widthPixels / displayMetrics.density) / 220;
        manager = new GridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, (int) (width + 0.5), 8);
        contentAdapter = new ContentAdapter(ContentAdapter.VIEW_TYPE_POSTER_ITEM, getBaseContext(), false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);
        // Reaching the end of the grid calls loadMoreData; the adapter's focus and select
        // callbacks below track the focused index and open the details screen.
        recyclerView.setOnLoadMoreListener(this::loadMoreData);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setItemFocusedListener(this::itemFocused);
        contentAdapter.setOnItemSelected(this::itemSelected);
        // First request for page one, sent as soon as the grid and adapter exist.
        loadData();
        manager.supportsPredictiveItemAnimations();
    }

    /**
     * Fetches the next page and appends it. The pane opens first and is closed on every path:
     * early return, error response, empty page, non-empty page and failure.
     */
    private void loadMoreData() {
        progressBarPane.openPane();
        recyclerView.scrollToPosition(focusedShowPotion + 1);
        // Returns at once unless the recycler both has more data and is in a load-more, finishing
        // the load so the recycler can trigger it again later.
        if (!recyclerView.hasMoreData() || !recyclerView.isLoadingMore()) {
            recyclerView.finishLoadMore();
            progressBarPane.closePane();
            return;
        }
        // Same filter fields as loadData, but with page currentPage + 1 instead of null.
        showApi.getShows(filter.getCategoryId(), filter.getYear(), filter.isMovie(), filter.getSortType(), filter.getTagId(), filter.getGenreId(), currentPage + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<List<Show>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(ClientResponse<List<Show>> listClientResponse) {
                        if (listClientResponse.isError()) {
                            Toast.makeText(getBaseContext(), listClientResponse.getMessage(), Toast.LENGTH_LONG).show();
                            recyclerView.finishLoadMore();
                            progressBarPane.closePane();
                        } else {
                            // currentPage follows the page number the server reports, not the
                            // number that was requested.
                            currentPage = listClientResponse.getCurrentPage();
                            // An empty page sets pagesCount to 0, adds nothing to the grid and ends
                            // load-more.
                            if (listClientResponse.getData().size() < 1) {
                                Toast.makeText(getBaseContext(), R.string.filter_no_data, Toast.LENGTH_LONG).show();
                                pagesCount = 0;
                                recyclerView.finishLoadMoreWithNoMore();
                                progressBarPane.closePane();
                            } else {
                                pagesCount = listClientResponse.getPagesCount();
                                // With page 2 of 5 the recycler stays ready for another load; at
                                // page 5 of 5 it is finished with no more data.
                                if (currentPage < pagesCount) {
                                    recyclerView.setHasMoreData(true);
                                    recyclerView.finishLoadMore();
                                } else {
                                    recyclerView.finishLoadMoreWithNoMore();
                                }
                                contentAdapter.addItems(listClientResponse.getData(), focusedShowPotion);
                                progressBarPane.closePane();

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // If showing the toast throws, the request's own throwable is logged
                        // instead; either way the load-more ends and the pane closes.
                        try {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        } catch (Exception exc) {
                            Log.e(getClass().getName(), "onError: ", e);
                        }
                        recyclerView.finishLoadMore();
                        progressBarPane.closePane();
                    }
                });
    }

    private void itemFocused(Show show) {
        // indexOf searches the adapter's list with equals; a show that is not found gives -1.
        focusedShowPotion = contentAdapter.getItems().indexOf(show);
    }

    private void itemSelected(Show show) {
        // The details screen receives the show id and its cover photo URL as extras.
        Intent intent = new Intent(this, ShowDetailsActivity.class);
        intent.putExtra(ShowDetailsActivity.MOVIE_ID, show.getId());
        intent.putExtra(ShowDetailsActivity.BACKGROUND_URL, show.getCoverPhotoUrl());
        startActivity(intent);
    }

    /**
     * Requests the first page, passing null as the page, for the current filter and replaces the
     * grid with it; every filter change reaches this through bindControls.
     */
    private void loadData() {
        showApi.getShows(filter.getCategoryId(), filter.getYear(), filter.isMovie(), filter.getSortType(), filter.getTagId(), filter.getGenreId(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<List<Show>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(ClientResponse<List<Show>> listClientResponse) {
                        if (listClientResponse.isError()) {
                            Toast.makeText(getBaseContext(), listClientResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {

                            // setItems replaces the list before the empty check, so an empty
                            // result clears the grid as well as disabling load-more.
                            contentAdapter.setItems(listClientResponse.getData());
                            currentPage = listClientResponse.getCurrentPage();
                            if (listClientResponse.getData().size() < 1) {
                                Toast.makeText(getBaseContext(), R.string.filter_no_data, Toast.LENGTH_LONG).show();
                                pagesCount = 0;
                                recyclerView.setHasMoreData(false);
                            } else {
                                pagesCount = listClientResponse.getPagesCount();
                                // Load-more stays enabled only while the server reports pages
                                // after the current one, for example page 1 of 3.
                                recyclerView.setHasMoreData(currentPage < pagesCount);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        } catch (Exception exc) {
                            Log.e(getClass().getName(), "onError: ", e);

                        }
                    }
                });
    }

    @Override
    public void update(Observable observable, Object o) {
        bindControls();
    }

    /**
     * Paints the movie and TV buttons and the genre, sort and year labels from filter, then
     * reloads the grid. A null isMovie paints TV as selected, and a label with no matching option
     * keeps its previous text.
     */
    private void bindControls() {
        //if isMovie
        if (filter.isMovie() != null && Boolean.TRUE.equals(filter.isMovie())) {
            btnMovie.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.control_selector_selected, null));
            btnTvShow.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.control_selector, null));
        } else {
            btnMovie.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.control_selector, null));
            btnTvShow.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.control_selector_selected, null));
        }
        Genre selectedGenre = getSelectedGenre();
        if (selectedGenre != null) {
            txtGenre.setText(selectedGenre.getName());
        }
        SortObject selectedSortType = getSelectedSortType();
        if (selectedSortType != null) {
            txtSort.setText(selectedSortType.getName());
        }
        if (years != null) {
            txtYear.setText(filter.getYear());
        }
        loadData();
    }

    /**
     * Linear search for the first genre whose id equals the filter's genre id; null when genres
     * has not loaded or nothing matches.
     */
    private Genre getSelectedGenre() {
        if (genres != null) {
            for (Genre genre : genres) {
                if (Objects.equals(genre.getId(), filter.getGenreId())) {
                    return genre;
                }
            }
        }
        return null;
    }

    /**
     * Returns null before loadSorts has run or when the filter's sort type matches none of the
     * eight ids.
     */
    private SortObject getSelectedSortType() {
        if (sortObjects != null) {
            for (SortObject sortObject : sortObjects) {
                // Objects.equals lets an unset sort type, as in a category's filter, be compared
                // without unboxing. The ids are the 1..8 built in loadSorts.
                if (Objects.equals(sortObject.getId(), filter.getSortType())) {
                    return sortObject;
                }
            }
        }
        return null;
    }

    /**
     * Fills years from 1990 through the current year and shows the year row; it touches
     * layoutYear, so setupControls must already have run.
     */
    void loadYears() {
        years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1990; i <= thisYear; i++) {
            years.add(i);
        }
        layoutYear.setVisibility(View.VISIBLE);
    }

    private void loadSorts() {
        sortObjects = new ArrayList<>();
        // Each option is an anonymous SortObject subclass filled by an instance initializer,
        // pairing a string resource with a fixed id from 1 to 8.
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.yearAsc));
            setId(1);
        }});
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.Yeardesc));
            setId(2);
        }});
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.rate_asc));
            setId(3);
        }});
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.rate_desc));
            setId(4);
        }});
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.viewes_asc));
            setId(5);
        }});
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.views_desc));
            setId(6);
        }});
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.last_up_asc));
            setId(7);
        }});
        sortObjects.add(new SortObject() {{
            setName(FilterActivity.this.getString(R.string.last_up_desc));
            setId(8);
        }});
        // The sort row appears only once all eight options are in the list.
        layoutSort.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches genres; on success it stores them, shows the genre row and writes the matching genre
     * name itself, since bindControls has already run before genres existed.
     */
    private void loadGenreData() {
        genreApi.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<List<Genre>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ClientResponse<List<Genre>> listClientResponse) {
                        if (listClientResponse.isError()) {
                            Toast.makeText(getBaseContext(), listClientResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            genres = listClientResponse.getData();
                            layoutGenre.setVisibility(View.VISIBLE);
                            if (genres != null) {
                                for (Genre genre : genres) {
                                    if (Objects.equals(genre.getId(), filter.getGenreId())) {
                                        txtGenre.setText(genre.getName());
                                    }
                                }
                            }
                        }
                    }

                    // A failed request is made again a few seconds later, from inside this
                    // callback.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        try {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        } catch (Exception exc) {
                            Log.e(getClass().getName(), "onError: ", e);
                        }
                        // retry until the genres are loaded
                        disposables.add(Completable.timer(Constants.RETRY_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(FilterActivity.this::loadGenreData));
                    }
                });
    }
}
