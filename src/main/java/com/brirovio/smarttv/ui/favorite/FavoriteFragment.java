package com.brirovio.smarttv.ui.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.owen.tvrecyclerview.TwoWayLayoutManager;
import com.owen.tvrecyclerview.widget.GridLayoutManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.ui.adapters.ContentAdapter;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Poster grid of the shows on the watch list. It follows ShowRepository.getFavorites(), so shows
 * added or removed on the details screen appear here without a reload.
 */
public class FavoriteFragment extends CustomDaggerBrowseSupportFragment {
    private static final String TAG = "FavoriteFragment";

    @Inject
    ShowRepository showRepository;

    ContentAdapter contentAdapter;
    CustomTVRecyclerView favoriteList;
    TextView emptyText;
    private CompositeDisposable disposable;

    public FavoriteFragment() {
    }

    public static Fragment getInstance() {
        return new FavoriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        favoriteList = view.findViewById(R.id.favoriteList);
        emptyText = view.findViewById(R.id.emptyText);
        // One column per 220dp of screen width, as in the search and filter grids.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float dpWidth = (displayMetrics.widthPixels / displayMetrics.density) / 220;
        GridLayoutManager layoutManager = new GridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, Math.round(dpWidth), 4);
        favoriteList.setLayoutManager(layoutManager);
        favoriteList.setItemAnimator(new DefaultItemAnimator());
        contentAdapter = new ContentAdapter(ContentAdapter.VIEW_TYPE_POSTER_ITEM, getContext(), false);
        favoriteList.setAdapter(contentAdapter);
        contentAdapter.setOnItemSelected(this::onShowClicked);

        // Room emits the current rows at once and again after every change to the table, until
        // the view is destroyed.
        disposable = new CompositeDisposable();
        disposable.add(showRepository.getFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindFavorites, e -> Log.e(TAG, "getFavorites: ", e)));

        view.requestFocus();
        // Focus that lands on the root, as when the drawer closes, goes on to the grid.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                favoriteList.requestFocus();
            }
        });
    }

    private void bindFavorites(List<Show> shows) {
        contentAdapter.setItems(shows);
        emptyText.setVisibility(shows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onShowClicked(Show show) {
        Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
        intent.putExtra(ShowDetailsActivity.MOVIE_ID, show.getId());
        intent.putExtra(ShowDetailsActivity.ICON_URL, show.getFeaturedLogo());
        intent.putExtra(ShowDetailsActivity.BACKGROUND_URL, show.getCoverPhotoUrl());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
    }

    @Override
    public void opened() {
    }

    @Override
    public void closed() {
        // When the drawer closes, focus returns to the grid.
        favoriteList.requestFocus();
    }
}
