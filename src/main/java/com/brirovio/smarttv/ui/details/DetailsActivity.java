/*
 * Details screen for one movie. onCreate reads the movie id and a background image URL from the
 * intent extras, puts a MovieDetailsFragment for that id into details_frame, and attaches a
 * BackgroundManager showing the default background color. Each onResume then loads the URL through
 * Glide with a GrayAlphaTransformation into a target that hands the result to the
 * BackgroundManager. That target needs prepareBackgroundManager to have run in onCreate, which
 * always happens before onResume.
 */
package com.brirovio.smarttv.ui.details;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BackgroundManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.utils.GrayAlphaTransformation;

public class DetailsActivity extends FragmentActivity {

    private static final String TAG = "DetailsActivity";
    public static final String BACKGROUND_URL = "backgroundUrl";
    public static final String MOVIE_ID = "movieId";
    private String movieId;

    /**
     * Becomes null if extras exist but hold no URL key, and then onResume skips loading.
     */
    private String backgroundUrl = "";

    private BackgroundManager backgroundManager;

    /**
     * Glide target that sends the loaded drawable to the window background. Any failure is logged
     * rather than thrown.
     */
    private final SimpleTarget<Drawable> mGlideDrawableSimpleTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            try {
                backgroundManager.setDrawable(resource);
            } catch (Exception e) {
                Log.e(TAG, "onResourceReady: ", e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Bundle bundle;
        if ((bundle = getIntent().getExtras()) != null) {
            movieId = bundle.getString(MOVIE_ID);
            backgroundUrl = bundle.getString(BACKGROUND_URL);
        }

        startFragment();
        prepareBackgroundManager();
    }

    private void prepareBackgroundManager() {

        backgroundManager = BackgroundManager.getInstance(this);
        backgroundManager.attach(this.getWindow());

        Drawable defaultBackground = this.getResources().getDrawable(R.color.default_background);
        DisplayMetrics metrics = new DisplayMetrics();

        backgroundManager.setDrawable(defaultBackground);

        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    private void setBackground() {
        // Both placeholder and error show the default background color, and DiskCacheStrategy.ALL
        // caches the source and the transformed result.
        Glide.with(this)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .placeholder(R.color.default_background)
                                .error(R.color.default_background)
                                .centerCrop())
                .load(backgroundUrl)
                .transform(new GrayAlphaTransformation())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mGlideDrawableSimpleTarget);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the background is requested again after returning to the
        // screen.
        if (backgroundUrl != null) {
            setBackground();
        }
    }

    private void startFragment() {
        // movieId is null when the intent had no extras.
        MovieDetailsFragment movieDetailsFragment = MovieDetailsFragment.newInstance(movieId);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.details_frame, movieDetailsFragment)
                .commit();
    }

}
