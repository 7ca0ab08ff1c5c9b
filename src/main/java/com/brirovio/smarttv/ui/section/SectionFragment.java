/*
 * Shows the shows of one section as a single Leanback row that grows page by page from the section
 * API. onViewCreated sets up the background, requests page 1 and registers this fragment as the
 * item listener. The page-1 answer builds the row and lowers lastPage to the server's page count,
 * and later pages are appended to that row. Selecting a show swaps the background to its grayed
 * cover and, when the selection nears the end of the loaded items, requests the next page.
 * Clicking a show opens DetailsActivity. currentPage, lastPage and movieRow are shared between the
 * load callbacks and the selection handler, and every request and retry timer goes into one
 * CompositeDisposable.
 */
package com.brirovio.smarttv.ui.section;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.ui.details.DetailsActivity;
import com.brirovio.smarttv.ui.main.MoviePresenter;
import com.brirovio.smarttv.ui.main.MovieRow;
import com.brirovio.smarttv.utils.Constants;
import com.brirovio.smarttv.utils.DaggerDetailsSupportFragment;
import com.brirovio.smarttv.utils.GrayAlphaTransformation;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SectionFragment extends DaggerDetailsSupportFragment
        implements OnItemViewClickedListener, OnItemViewSelectedListener {

    private static final String TAG = "SectionFragment";
    private static final String ARG_SECTION_ID = "sectionId";
    private static final String ARG_TITLE = "sectionTitle";
    private static final int FIRST_PAGE = 1;
    /**
     * Assumed count of items per page, used only in the selection threshold that decides when to
     * fetch more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Fixed id for the single row's header, since the fragment only ever builds one row.
     */
    private static final int ID = 7000000;

    /**
     * Upper bound on pages to request. It starts at 21 and can only be lowered, by the page count
     * in the first page's answer.
     */
    private int lastPage = 21;
    /**
     * Highest page requested so far. onItemSelected advances it before sending the request.
     */
    private int currentPage = FIRST_PAGE;
    private String sectionId;
    private String title = "";
    private ArrayObjectAdapter rowAdapter;
    private Drawable defaultBackground;
    private BackgroundManager backgroundManager;
    /**
     * Built by createRow from the first successful page. Later pages are appended to its adapter.
     */
    private MovieRow movieRow;
    /**
     * Collects request subscriptions and retry timers so that onDestroyView can cancel them all at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The three injected fields are package-visible so the members injector in this package can
     * assign them.
     */
    @Inject
    RequestManager requestManager;
    @Inject
    MoviePresenter moviePresenter;
    @Inject
    SectionApi sectionApi;

    /**
     * The id and title travel as arguments so the fragment can be recreated by the system with the
     * same values.
     */
    public static SectionFragment newInstance(String id, String sectionTitle) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_ID, id);
        args.putString(ARG_TITLE, sectionTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, sectionId stays null and title stays empty, and the request is still
        // sent with a null id.
        if (getArguments() != null) {
            sectionId = getArguments().getString(ARG_SECTION_ID);
            title = getArguments().getString(ARG_TITLE);
        }
        Log.d(TAG, "onCreate: " + sectionId);
        // The outer row adapter is created here but is only attached to the fragment in createRow,
        // once page 1 has arrived.
        rowAdapter = new ArrayObjectAdapter(new MyListRowPresenter());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareBackgroundManager();

        loadData(currentPage);

        setupEventListeners();
    }

    /**
     * Runs the request on the io scheduler and delivers the answer on the main thread, so the
     * adapters and toasts are touched only from the UI thread.
     */
    private void loadData(int pageNumber) {
        Log.d(TAG, "loadData: ");
        sectionApi.get(sectionId, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<List<Show>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ClientResponse<List<Show>> response) {
                        // An error answer from the server only shows its message. It changes no
                        // row and triggers no retry, unlike a thrown error.
                        if (response.isError()) {
                            Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            if (pageNumber == FIRST_PAGE) {

                                // For example, a page count of 5 lowers lastPage from 21 to 5,
                                // while a page count of 30 leaves it at 21.
                                if (response.getPagesCount() < lastPage) {
                                    lastPage = response.getPagesCount();
                                }
                                createRow(response.getData());
                            } else if (pageNumber <= lastPage) {
                                bindResponseToRow(response.getData());
                            }
                        }
                        // This runs after every success, error answers included, so the entrance
                        // transition plays even when no row was built.
                        startEntranceTransition();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only a failure on page 1 shows a message; every failure requests the
                        // same page again a few seconds later.
                        if (pageNumber == FIRST_PAGE) {
                            Toast.makeText(getContext(), requireContext().getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        }
                        // The timer fires on the main thread and is itself held in disposables, so
                        // clearing them also drops a pending retry.
                        disposables.add(Completable.timer(Constants.RETRY_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(() -> loadData(pageNumber)));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Requests still running are cancelled, so no answer reaches a fragment that has left.
        disposables.clear();
        super.onDestroyView();
    }

    private void bindResponseToRow(List<Show> results) {
        // The row keeps its own page counter, separate from currentPage, and it rises by one per
        // appended page.
        movieRow.setPage(movieRow.getPage() + 1);

        for (Show show : results) {
            movieRow.getAdapter().add(show);
        }
    }

    private void createRow(List<Show> results) {

        // The row adapter is attached only when the first data arrives, not in onCreate.
        this.setAdapter(rowAdapter);

        // Each show is bound through the injected MoviePresenter.
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(moviePresenter);
        for (int j = 0; j < results.size(); j++) {
            adapter.add(results.get(j));
        }

        movieRow = new MovieRow()
                .setAdapter(adapter)
                .setPage(FIRST_PAGE)
                .setId(ID)
                .setTitle(title);

        // The header carries the fixed row id and the section title taken from the arguments.
        HeaderItem header = new HeaderItem(movieRow.getId(), movieRow.getTitle());
        rowAdapter.add(new ListRow(header, movieRow.getAdapter()));
        // Tells the list that every row may have changed, so the newly attached adapter is drawn.
        rowAdapter.notifyArrayItemRangeChanged(0, rowAdapter.size());
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
    }

    private void prepareBackgroundManager() {
        // The manager is attached to the activity's window, and the default color is shown until a
        // cover image loads.
        backgroundManager = BackgroundManager.getInstance(requireActivity());
        backgroundManager.attach(requireActivity().getWindow());
        defaultBackground = getResources().getDrawable(R.color.default_background);

        DisplayMetrics metrics = new DisplayMetrics();

        backgroundManager.setDrawable(defaultBackground);

        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder,
                              Row row) {

        if (item instanceof Show) {
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            Show show = (Show) item;
            intent.putExtra(DetailsActivity.MOVIE_ID, show.getId());
            intent.putExtra(DetailsActivity.BACKGROUND_URL, show.getCoverPhotoUrl());

            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Any selected show changes the background, even when no more pages are left to load.
        if (item instanceof Show) {
            updateBackground(((Show) item).getCoverPhotoUrl());

            // Paging stops once the last requested page reaches lastPage.
            if (currentPage >= lastPage) {
                return;
            }

            // indexOf returns -1 when the item is not in this row's adapter, and then nothing is
            // loaded.
            int index = movieRow.getAdapter().indexOf(item);
            if (index == -1) {
                return;
            }

            // Load the next page once the selection gets within 10 items of the loaded end
            if (index >= (currentPage * PAGE_SIZE) - 10) {
                // With currentPage 1 and PAGE_SIZE 20, the threshold is 10, so selecting index 10
                // requests page 2 and raises the threshold to 30. Incrementing first stops
                // repeated selections from requesting the same page again.
                currentPage++;
                loadData(currentPage);
            }
        } else {
            // Selecting anything that is not a show restores the default background.
            backgroundManager.setDrawable(defaultBackground);
        }
    }

    private void updateBackground(String url) {
        // A missing or empty cover URL leaves the current background as it is.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Glide loads the cover, grays it with GrayAlphaTransformation, falls back to the default
        // background on error, and hands the result to the custom target below.
        requestManager
                .load(url)
                .transform(new GrayAlphaTransformation())
                .error(defaultBackground)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A failure while setting the drawable is logged instead of being thrown
                        // out of Glide's callback.
                        try {
                            backgroundManager.setDrawable(resource);
                        } catch (Exception exception) {
                            Log.e(TAG, "onResourceReady: ", exception);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
