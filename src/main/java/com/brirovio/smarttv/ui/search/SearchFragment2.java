/*
 * Runs a search screen with an on-screen TvKeyboard that types into an EditText through that
 * field's InputConnection. Each text change calls loadData, which queries ShowApi off the main
 * thread and puts the results into a poster grid through ContentAdapter. Only the newest request
 * is held in disposable. A search for "a" fills the grid before anything is typed. A focus holder
 * view passes focus between the grid and the keyboard, and clicking a poster opens
 * ShowDetailsActivity.
 */
package com.brirovio.smarttv.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.owen.tvrecyclerview.TwoWayLayoutManager;
import com.owen.tvrecyclerview.widget.GridLayoutManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.ui.adapters.ContentAdapter;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;
import com.brirovio.smarttv.utils.PersistentFocusWrapper;
import com.brirovio.smarttv.utils.TvKeyboard;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class SearchFragment2 extends CustomDaggerBrowseSupportFragment {
    private static final String TAG = "SearchFragment2";

    /**
     * Gets focus when navigation leaves the keyboard toward the grid; its listener forwards that
     * focus on, so it never keeps it.
     */
    PersistentFocusWrapper focusPersistent;
    ContentAdapter contentAdapterMovies;
    TvKeyboard keyboard;
    CustomTVRecyclerView recyclerview;

    @Inject
    ShowApi showApi;
    /**
     * Created in onCreate and disposed in onDestroy; it holds at most the latest search, because
     * onSubscribe removes the previous one.
     */
    private CompositeDisposable disposable;
    private Disposable search;
    LinearLayout searchSlidingPane;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposable = new CompositeDisposable();
    }

    /**
     * Plain factory; nothing is passed in, since all state comes from the view and injection.
     */
    public static Fragment getInstance() {
        return new SearchFragment2();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText searchEditText = view.findViewById(R.id.editText);
        // Runs before the TextWatcher is added, so the keyboard's input connection exists before
        // typing can start.
        setupKeyBoard(view);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // One column per 220dp of screen width
        float columnCount = (displayMetrics.widthPixels / displayMetrics.density) / 220;
        // Math.round turns the fractional count into whole columns: a 1920 px wide screen at
        // density 2.0 is 960 dp, 960 / 220 = 4.36, so 4 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, Math.round(columnCount), 4);
        keyboard = view.findViewById(R.id.keyboard);
        searchSlidingPane = view.findViewById(R.id.searchSlidingPane);

        contentAdapterMovies = new ContentAdapter(ContentAdapter.VIEW_TYPE_POSTER_ITEM, getContext(), false);
        recyclerview = view.findViewById(R.id.sectionListMovies);

        focusPersistent = view.findViewById(R.id.focusPersistent);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(contentAdapterMovies);
        contentAdapterMovies.setItemFocusedListener(this::onShowFocused);
        contentAdapterMovies.setOnItemSelected(this::onShowClicked);

        // Fills the grid with the results for "a" so the screen is not empty before the user
        // types.
        loadData("a");
        layoutManager.supportsPredictiveItemAnimations();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit starts a request and jumps back to the top. A new request cancels the
                // one still running, so the grid shows the latest query's results. Clearing the
                // field sends nothing and keeps the old results.
                loadData(String.valueOf(s));
                layoutManager.scrollToPosition(0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus hands it straight to the grid, and losing it sends focus back up to the
        // keyboard.
        focusPersistent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                recyclerview.requestFocus();
            } else {
                keyboard.focusUp();
            }
        });
        // Gives the keyboard first focus, so input starts there when the screen opens.
        keyboard.focusUp();
    }


    private void setupKeyBoard(View view) {
        EditText editText = view.findViewById(R.id.editText);
        keyboard = view.findViewById(R.id.keyboard);

        // Text comes from the on-screen TvKeyboard instead of the system IME
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Edits made through the input connection still change the field and fire the TextWatcher.
        editText.setTextIsSelectable(false);

        // Builds the EditText's own InputConnection with a fresh EditorInfo and gives it to the
        // keyboard, which sends its text through it.
        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());

        keyboard.setInputConnection(ic);
    }

    /**
     * Passes the show's id and cover URL as extras for the details screen.
     */
    private void onShowClicked(Show show) {
        Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
        intent.putExtra(ShowDetailsActivity.MOVIE_ID, show.getId());
        intent.putExtra(ShowDetailsActivity.BACKGROUND_URL, show.getCoverPhotoUrl());
        startActivity(intent);
    }

    private void loadData(String query) {
        Log.d(TAG, "loadData: loading");
        // Null or empty text sends no request, which is why clearing the field keeps the old
        // results.
        if (!TextUtils.isEmpty(query)) {
            showApi.search(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ClientResponse<List<Show>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: " + d.toString());
                            // Removing the previous search disposes it, so its late answer cannot
                            // replace these results.
                            if (search != null) {
                                disposable.remove(search);
                            }
                            search = d;
                            disposable.add(d);
                        }

                        @Override
                        public void onSuccess(ClientResponse<List<Show>> showListClientResponse) {
                            // An error reply has no data; its message is shown and the old results stay.
                            if (showListClientResponse.isError()) {
                                Toast.makeText(getContext(), showListClientResponse.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            Log.d(TAG, "onSuccess: " + showListClientResponse.getData().size());
                            bindMovieData(showListClientResponse.getData());
                        }

                        @Override
                        public void onError(Throwable error) {
                            try {
                                // requireActivity throws when the fragment is detached; the catch
                                // then logs the request error instead.
                                Toast.makeText(getContext(), requireActivity().getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Log.e(TAG, "onError: ", error);
                            }
                        }
                    });
        }
    }

    /**
     * Hands the whole list to the adapter, replacing the posters already shown.
     */
    private void bindMovieData(List<Show> data) {
        Log.d(TAG, "bindMovieData: size " + data.size());
        contentAdapterMovies.setItems(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides a newer search, only the fragment's destruction cancels requests, not its view's.
        disposable.dispose();
    }

    private void onShowFocused(Show show) {
    }

    @Override
    public void opened() {
    }

    /**
     * Returns focus to the keyboard whenever closed() is called.
     */
    @Override
    public void closed() {
        keyboard.requestFocus();
    }
}
