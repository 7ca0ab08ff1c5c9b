/*
 * Builds a TV home screen from sections of shows fetched through SectionApi. The sections fill a
 * vertical list, and each section's shows go into a horizontal list. Focusing a show slides and
 * fades in the info and cover panels and fills them with that show's cover, description, year and
 * logo or title. It then plays the show's trailer in one shared ExoPlayer, swapping the cover
 * image for the player view once playback is ready. Clicking a show stops the trailer and opens
 * ShowDetailsActivity. onCreateView builds the lists, onViewCreated finds the other views and
 * creates the player, and onDestroyView releases the player and the request.
 */
package com.brirovio.smarttv.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Section;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.ui.adapters.ContentAdapter;
import com.brirovio.smarttv.ui.adapters.HeaderAdapter;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.utils.Constants;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment;
import com.brirovio.smarttv.utils.CustomLayoutManager;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;
import com.brirovio.smarttv.utils.Direction;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HomeFragment extends CustomDaggerBrowseSupportFragment {

    private static final String TAG = "HomeFragment";
    /**
     * Passed as the first argument of sectionApi.get in loadData.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * Holds one row per Section and is filled only when the sections request succeeds without a
     * reported error.
     */
    HeaderAdapter headerAdapter;

    @Inject
    SectionApi sectionApi;
    /**
     * Created in onViewCreated and released in onDestroyView. Every focused show reuses it, so
     * each new trailer first clears the one before it.
     */
    ExoPlayer player;
    StyledPlayerView player_view;
    private TextView textDescription;
    TextView textTitle, releaseDateText, timeText;
    ImageView releaseDateImage, timeImage, info_image;
    private ImageView ShowImageView;
    LinearLayout infoLayout;
    FrameLayout coverLayout;
    /**
     * False from a click until the next onResume. While it is false, any playback state change
     * clears the player instead of showing it, so a trailer that becomes ready after the click
     * stays hidden.
     */
    private boolean isReadyToPlay = true;
    CustomTVRecyclerView headers_list;
    /** The sections request, or the wait before it is made again; disposed with the view. */
    private Disposable sectionsRequest;
    /** The focused show's logo request; a later show's request clears it. */
    private CustomTarget<Drawable> logoTarget;
    /**
     * The one listener currently attached to the player, kept so playTrailer can remove it before
     * attaching the next one.
     */
    private Player.Listener trailerListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the lists are built here. The info views and the player are looked up in
        // onViewCreated, which runs afterwards, and onShowFocused needs both.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        headers_list = view.findViewById(R.id.headers_list);
        headerAdapter = new HeaderAdapter(HeaderAdapter.VIEW_TYPE_ITEM, getContext());
        CustomLayoutManager headersLayoutManager = new CustomLayoutManager(getContext());
        headersLayoutManager.setOrientation(RecyclerView.VERTICAL);
        headersLayoutManager.supportsPredictiveItemAnimations();
        headers_list.setLayoutManager(headersLayoutManager);
        headers_list.setItemAnimator(new DefaultItemAnimator());
        headers_list.setAdapter(headerAdapter);
        // For each section and RecyclerView it receives, the binder makes a fresh horizontal
        // layout manager and ContentAdapter. It routes focus on a show to onShowFocused and
        // selection to onShowClicked.
        headerAdapter.setSectionDetailsBinder((section, recyclerView) -> {
            CustomLayoutManager layoutManager = new CustomLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            layoutManager.supportsPredictiveItemAnimations();
            recyclerView.setLayoutManager(layoutManager);

            ContentAdapter contentAdapter = new ContentAdapter(ContentAdapter.VIEW_TYPE_ITEM, getContext(), false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(contentAdapter);

            contentAdapter.setItems(section.getShows());
            contentAdapter.setItemFocusedListener(this::onShowFocused);
            contentAdapter.setOnItemSelected(this::onShowClicked);

        });

        return view;
    }

    private void onShowFocused(Show show) {
        // The old logo is removed at once so it doesn't linger while the new show's panels animate
        // in.
        info_image.setImageDrawable(null);

        player_view.setVisibility(View.GONE);
        ShowImageView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f); // Fade in animation

        // The slide starts one panel height below the panel's on-screen top. For example, a top at
        // 300 px and a height of 200 px give y = 500, so the panels move up from 500 px below
        // their place to 0.
        int[] location = new int[2];
        infoLayout.getLocationOnScreen(location);
        int viewHeight = infoLayout.getHeight();
        int y = location[1] + viewHeight;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0,
                y, 0
        );
        // With true the set shares one interpolator, and setDuration gives both the fade and the
        // slide 400 ms.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(400);

        // The same animation set runs on both layouts, so they fade and slide together.
        infoLayout.startAnimation(animationSet);
        coverLayout.startAnimation(animationSet);
        // The show's text and images are filled in when the animation starts, so the new content
        // appears as the panels begin to slide.
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                Glide.with(requireContext())
                        .load(R.drawable.ic_baseline_update_24)
                        .into(releaseDateImage);
                Glide.with(requireContext())
                        .load(R.drawable.ic_baseline_access_time_24)
                        .into(timeImage);
                Glide.with(requireContext())
                        .load(show.getCoverPhotoUrl())
                        .placeholder(R.drawable.lb_ic_pause)
                        .error(R.drawable.ic_banner)
                        .into(ShowImageView);

                textDescription.setText(show.getDescription());
                timeText.setText(show.getYear());
                releaseDateText.setText(show.getYear());
                // With a featured logo, the logo replaces the title text. If the logo fails to
                // load, the title is shown instead. An earlier show's logo request is cleared so
                // it can't finish over this show.
                Glide.with(requireContext()).clear(logoTarget);
                // A featured logo is loaded into a custom target, so its success or failure
                // decides between the logo view and the title.
                if (show.getFeaturedLogo() != null) {
                    logoTarget = Glide.with(requireContext())
                            .load(show.getFeaturedLogo())
                            .placeholder(R.drawable.lb_ic_pause)
                            .error(R.drawable.ic_banner)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Glide copies the loaded drawable into info_image.
                                    Glide.with(requireContext()).load(resource).into(info_image);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    textTitle.setText(show.getTitle());
                                    textTitle.setVisibility(View.VISIBLE);
                                    info_image.setVisibility(View.GONE);
                                }
                            });
                    // The logo view is shown as soon as the request starts, and onLoadFailed turns
                    // it back into the title.
                    textTitle.setVisibility(View.GONE);
                    info_image.setVisibility(View.VISIBLE);
                } else {
                    textTitle.setText(show.getTitle());
                    textTitle.setVisibility(View.VISIBLE);
                    info_image.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The trailer starts right away and doesn't wait for the animation to finish.
        playTrailer(show);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        player_view = view.findViewById(R.id.player_view);
        infoLayout = view.findViewById(R.id.infoLayout);
        textDescription = view.findViewById(R.id.textDescription);
        textTitle = view.findViewById(R.id.textTitle);
        releaseDateText = view.findViewById(R.id.releaseDateText);
        timeText = view.findViewById(R.id.timeText);
        releaseDateImage = view.findViewById(R.id.releaseDateImage);
        timeImage = view.findViewById(R.id.timeImage);
        ShowImageView = view.findViewById(R.id.ShowImageView);
        info_image = view.findViewById(R.id.info_image);

        View shadowView = view.findViewById(R.id.shadowView);
        coverLayout = view.findViewById(R.id.coverLayout);
        // There is one player per created view, and playWhenReady makes any prepared media start
        // by itself.
        player = new ExoPlayer.Builder(requireContext()).build();
        player_view.setPlayer(player);
        player.setPlayWhenReady(true);
        // The shadow gradient follows the layout direction: the 180 variant is used for
        // right-to-left layouts and the 0 variant otherwise.
        if (Direction.isRTL(requireContext())) {
            shadowView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.gradient_background_180));
        } else {
            shadowView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.gradient_background_0));
        }
        // Runs after the views and the player exist, because the results feed headerAdapter and
        // later the focus handlers.
        loadData();
        view.requestFocus();
        // Whenever the root view itself gains focus, focus is passed on to the sections list.
        view.setOnFocusChangeListener(this::rootViewFocusChangeListener);
    }

    private void rootViewFocusChangeListener(View view, boolean hasFocus) {

        if (hasFocus) {
            this.headers_list.requestFocus();
        }
    }

    private void onShowClicked(Show show) {

        // Set before clearPlayer so that any state change caused by stopping only clears again and
        // never makes the player visible. The flag is reset in onResume.
        isReadyToPlay = false;
        player_view.setVisibility(View.GONE);
        ShowImageView.setVisibility(View.VISIBLE);
        clearPlayer();
        Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
        // The details screen gets the show id and its cover URL as extras.
        intent.putExtra(ShowDetailsActivity.MOVIE_ID, show.getId());

        intent.putExtra(ShowDetailsActivity.BACKGROUND_URL, show.getCoverPhotoUrl());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Re-enables trailer display when the fragment returns, for example from the details
        // screen.
        isReadyToPlay = true;
        super.onResume();
        // Applied on every resume, because the system bars can come back while another screen is
        // in front.
        hideSystemUI();
    }

    private void loadData() {
        // The request runs on the io scheduler, and its results are delivered on the main thread,
        // where the adapter and toasts are touched.
        sectionApi.get(FIRST_PAGE, 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<List<Section>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so onDestroyView can cancel a request that is still running.
                        sectionsRequest = d;
                    }

                    @Override
                    public void onSuccess(@NonNull ClientResponse<List<Section>> listClientResponse) {
                        // An error reported inside a successful response only shows its message
                        // and is not retried. Only onError schedules a retry.
                        if (listClientResponse.isError()) {
                            Toast.makeText(getContext(), listClientResponse.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            headerAdapter.setItems(listClientResponse.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // requireActivity throws when the fragment is detached, and in that case
                        // the failure is logged instead of shown.
                        try {
                            Toast.makeText(getContext(), requireActivity().getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        } catch (Exception exception) {
                            Log.e(TAG, "onError: ", e);
                        }
                        // Requests again a few seconds after every failure.
                        sectionsRequest = Completable.timer(Constants.RETRY_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(HomeFragment.this::loadData);
                    }
                });
    }

    /**
     * Resets the player, then loads the show's trailer when it has a trailer link.
     */
    private void playTrailer(Show show) {
        clearPlayer();
        // Without a trailer link the player stays cleared, and the cover image remains visible.
        if (show.getTrailerLink() != null) {
            // Set the media item to be played.
            player.setMediaItem(MediaItem.fromUri(show.getTrailerLink()));
            // Prepare the player.
            player.prepare();
            // Start the playback.
            player.setPlayWhenReady(true);
            // The previous trailer's listener is replaced, not added to.
            if (trailerListener != null) player.removeListener(trailerListener);
            // Shows the player view only on STATE_READY while trailers are allowed. It clears on
            // STATE_ENDED or when trailers are disallowed. For example, after a click a late
            // STATE_READY leads to clearPlayer.
            player.addListener(trailerListener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (isReadyToPlay) {
                        if (playbackState == Player.STATE_READY) {
                            player_view.setVisibility(View.VISIBLE);
                            ShowImageView.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_ENDED) {
                            clearPlayer();
                        }
                    } else {
                        clearPlayer();
                    }
                    Player.Listener.super.onPlaybackStateChanged(playbackState);
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Player.Listener.super.onPlayerError(error);
                    // A playback failure falls back to the cover image.
                    clearPlayer();
                }
            });
        }
    }

    /**
     * Stop and clear run only while a trailer is loaded, playing or still buffering. The swap back
     * to the cover image always happens.
     */
    void clearPlayer() {
        // Once stop moves the player to STATE_IDLE, further calls skip this block and only swap
        // the visibility.
        if (player.getPlaybackState() != Player.STATE_IDLE) {
            player.stop();
            player.clearMediaItems();
        }
        player_view.setVisibility(View.GONE);
        ShowImageView.setVisibility(View.VISIBLE);
    }

    private void hideSystemUI() {
        // Immersive flags hide the status and navigation bars, and the layout flags keep the
        // content laid out as if those bars were hidden.
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroyView() {
        // The player and the sections request were made with this view.
        if (sectionsRequest != null) sectionsRequest.dispose();
        // The player is tied to this view and is recreated in onViewCreated if the view is built
        // again.
        player.release();
        super.onDestroyView();
    }

    /**
     * No action when the fragment is opened.
     */
    @Override
    public void opened() {

    }

    /**
     * No action when the fragment is closed.
     */
    @Override
    public void closed() {

    }

    /**
     * Each call returns a new fragment with no arguments.
     */
    public static Fragment getInstance() {
        return new HomeFragment();
    }
}
