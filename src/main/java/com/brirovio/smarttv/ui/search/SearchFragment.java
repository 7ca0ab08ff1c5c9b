/*
 * Runs a Leanback search screen that queries ShowApi and shows the matches as a single row. A text
 * change or submit calls loadData, which runs the search on an I/O thread and hands the reply to
 * bindMovieData on the main thread. bindMovieData rebuilds rowsAdapter, the adapter Leanback reads
 * through getResultsAdapter. Only the newest request is kept in compositeDisposable, and onDetach
 * disposes them all. Selecting a Show tints the window background with its cover through
 * BackgroundManager, and clicking it opens DetailsActivity.
 */
package com.brirovio.smarttv.ui.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SpeechOrbView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.models.MyListRowPresenter;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.ui.details.DetailsActivity;
import com.brirovio.smarttv.ui.main.MoviePresenter;
import com.brirovio.smarttv.utils.DaggerSearchSupportFragment;
import com.brirovio.smarttv.utils.GrayAlphaTransformation;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends DaggerSearchSupportFragment implements SearchSupportFragment.SearchResultProvider,
        OnItemViewClickedListener,
        OnItemViewSelectedListener {
    private static final String TAG = "SearchFragment";

    private ArrayObjectAdapter rowsAdapter;
    /**
     * Holds the last query whose results arrived, starting empty; onQueryTextSubmit uses it to
     * skip a repeated submit.
     */
    private String searchQuery = "";
    /**
     * Attached to the activity window in onViewCreated; onItemSelected and updateBackground rely
     * on it being set by then.
     */
    private BackgroundManager backgroundManager;
    private Drawable defaultBackground;
    @Inject
    MoviePresenter moviePresenter;
    @Inject
    RequestManager requestManager;
    @Inject
    ShowApi showApi;

    CompositeDisposable compositeDisposable;
    /**
     * The disposable of the request in flight, swapped out in onSubscribe so that only the newest
     * search stays in compositeDisposable.
     */
    private Disposable search;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Hide the voice search button
        SearchBar searchBar = rootView.findViewById(R.id.lb_search_frame).findViewById(R.id.lb_search_bar);
        SpeechOrbView orbView = searchBar.findViewById(R.id.lb_search_bar_speech_orb);
        // findViewById returns null when the search bar has no orb view, so the hide step is
        // skipped rather than failing.
        if (orbView != null)
            orbView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the host activity, because the background manager attaches to its window.
        prepareBackgroundManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getResultsAdapter dereferences rowsAdapter, so it is created before this fragment
        // registers itself as the result provider.
        rowsAdapter = new ArrayObjectAdapter(new MyListRowPresenter());
        setSearchResultProvider(this);
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        // Created here rather than with the view, so it lives until onDetach disposes it.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        Log.d(TAG, "getResultsAdapter: " + rowsAdapter.size());
        return rowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        Log.d(TAG, "onQueryTextChange: " + newQuery);
        // Each keystroke starts its own request and cancels the one still running, so the row
        // shows the latest query's results.
        loadData(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // When the submitted text equals the query already shown, it returns false and sends no
        // request.
        if (searchQuery.equals(query))
            return false;
        Log.d(TAG, "onQueryTextChange: " + query);
        loadData(query);
        return true;
    }

    /**
     * Replaces all results with one row: for 12 shows, rowsAdapter is cleared and gets a single
     * ListRow with header id 0 holding those 12 items.
     */
    private void bindMovieData(List<Show> movieResponse) {
        Log.d(TAG, "bindMovieData: size " + movieResponse.size());
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(moviePresenter);
        listRowAdapter.addAll(0, movieResponse);
        rowsAdapter.clear();
        HeaderItem header = new HeaderItem(0, getString(R.string.search_result));
        rowsAdapter.add(new ListRow(header, listRowAdapter));
    }

    private void loadData(String query) {
        Log.d(TAG, "loadData: loading");
        // TextUtils.isEmpty is true for null and "", so an empty query sends no request and leaves
        // the current row on screen.
        if (!TextUtils.isEmpty(query)) {
            showApi.search(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ClientResponse<List<Show>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: " + d.toString());
                            // CompositeDisposable.remove disposes what it removes, so the older
                            // request is cancelled and its reply never reaches onSuccess.
                            if (search != null) {
                                compositeDisposable.remove(search);
                            }
                            search = d;
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(ClientResponse<List<Show>> showListClientResponse) {
                            Log.d(TAG, "onSuccess: " + showListClientResponse.getData().size());
                            // Set only on success, so a query that failed can be submitted again.
                            searchQuery = query;
                            bindMovieData(showListClientResponse.getData());
                        }

                        @Override
                        public void onError(Throwable error) {
                            // requireActivity throws when the fragment is no longer attached; the
                            // catch then logs the original request error instead of showing the
                            // toast.
                            try {
                                Toast.makeText(getContext(), requireActivity().getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Log.e(TAG, "onError: ", error);
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Only Show items carry an id, so clicks on any other item start nothing.
        if (item instanceof Show) {
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            Show movie = (Show) item;
            intent.putExtra(DetailsActivity.MOVIE_ID, movie.getId());
            intent.putExtra(DetailsActivity.BACKGROUND_URL, movie.getCoverPhotoUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        // Cancels any search still running, so no reply arrives after the fragment has left its
        // activity.
        compositeDisposable.dispose();
        super.onDetach();
    }

    private void prepareBackgroundManager() {
        backgroundManager = BackgroundManager.getInstance(requireActivity());
        backgroundManager.attach(requireActivity().getWindow());
        // Used as the background for non-Show selections and as the Glide error drawable in
        // updateBackground.
        defaultBackground = getResources().getDrawable(R.color.default_background);
        DisplayMetrics metrics = new DisplayMetrics();
        backgroundManager.setDrawable(defaultBackground);
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Loads the cover through Glide with GrayAlphaTransformation and sets the result as the window
     * background when it is ready. onLoadCleared does nothing, so the last background stays in
     * place.
     */
    private void updateBackground(String url) {
        requestManager
                .load(url)
                .transform(new GrayAlphaTransformation())
                .error(defaultBackground)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        backgroundManager.setDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // A null item fails instanceof too, so clearing the selection also restores the default
        // background.
        if (item instanceof Show) {
            updateBackground(((Show) item).getCoverPhotoUrl());
        } else {
            backgroundManager.setDrawable(defaultBackground);
        }
    }
}
