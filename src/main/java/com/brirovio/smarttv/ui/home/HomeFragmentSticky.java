/*
 * Home screen for a TV layout that shows one section of shows at a time in a horizontal list, with
 * a large info area above it for the focused show. onViewCreated binds the views, builds the
 * player and starts loadData, whose response fills sections and shows section 0 in the list.
 * Focusing an item runs onShowFocused, which fades in that show's cover, text and logo and, when
 * the fade ends, plays its trailer through the shared ExoPlayer. D-pad up and down in the list go
 * through onKey, which moves currentSection and runs slideUp to swap the list's items. The
 * isReadyToPlay flag and releasePlayer tie trailer playback to the lifecycle and to leaving the
 * screen.
 */
package com.brirovio.smarttv.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.KeyEvent;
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
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.SectionApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Filter;
import com.brirovio.smarttv.networks.response.Section;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.ui.adapters.ContentAdapter;
import com.brirovio.smarttv.ui.filter.FilterActivity;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.utils.CustomDaggerBrowseSupportFragment;
import com.brirovio.smarttv.utils.CustomLayoutManager;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;
import com.brirovio.smarttv.utils.Direction;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class HomeFragmentSticky extends CustomDaggerBrowseSupportFragment
        implements View.OnKeyListener {

  private static final String TAG = "HomeFragment";
  private static final int FIRST_PAGE = 1;

  @Inject
  SectionApi sectionApi;

  /**
   * Null until the first successful response, and onKey checks it, so key presses before loading
   * are ignored. Each section's show list may end with a null entry added in loadData.
   */
  private List<Section> sections;
  private TextView textDescription;
  TextView textTitle;
  ImageView ShowImageView;
  ImageView info_image;
  StyledPlayerView player_view;
  /**
   * Gates playTrailer. It is cleared in onPause, onStop, onDestroy and when a show is opened, and
   * set again in onResume, so a fade that ends while the screen is leaving starts no trailer.
   */
  private boolean isReadyToPlay = true;
  FrameLayout coverLayout;
  ContentAdapter contentAdapter;
  CustomTVRecyclerView sectionList;
  TextView timeText, releaseDateText;
  ImageView timeImage, releaseDateImage;
  LinearLayout infoLayout, contentLayout;
  TextView header_title, header_title_prev, header_title_next;

  /**
   * Slides contentLayout in from below. The same animation runs for both up and down moves, and
   * its listener swaps the list contents when it starts.
   */
  TranslateAnimation slideUp;
  /**
   * Set to null by releasePlayer, and playTrailer builds a fresh instance whenever it finds null.
   */
  ExoPlayer player;
  /**
   * Index into sections of the row being shown; onKey keeps it between 0 and sections.size() - 1.
   */
  int currentSection = 0;
  /** The sections request, disposed when the screen is destroyed. */
  private Disposable sectionsRequest;

  public HomeFragmentSticky() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_home_sticky, container, false);

    contentAdapter = new ContentAdapter(ContentAdapter.VIEW_TYPE_ITEM, getContext(), true);
    // Stable ids are turned on before the adapter is attached, because RecyclerView refuses to
    // change them once the adapter has observers.
    contentAdapter.setHasStableIds(true);

    sectionList = root.findViewById(R.id.sectionList);
    sectionList.setHasFixedSize(true);
    sectionList.setItemViewCacheSize(20);

    CustomLayoutManager layoutManager = new CustomLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    layoutManager.supportsPredictiveItemAnimations();
    sectionList.setLayoutManager(layoutManager);

    sectionList.setItemAnimator(new DefaultItemAnimator());
    sectionList.setAdapter(contentAdapter);

    // The focus listener drives the info area and the trailer. The views it uses are found in
    // onViewCreated, which runs after this method and before any item can take focus.
    contentAdapter.setItemFocusedListener(show -> onShowFocused(show));
    contentAdapter.setOnItemSelected(show -> {
      onShowClicked(show);
    });
    return root;
  }

  /**
   * Resets the info area for a newly focused show: it stops any trailer, blanks the texts and
   * logo, and shows the cover image in place of the video. The new content is filled in when the
   * 1000 ms fade of infoLayout starts, and the trailer is requested only when that fade ends.
   */
  private void onShowFocused(Show show){
    releasePlayer();
    textDescription.setText("");
    timeText.setText("");
    releaseDateText.setText("");
    textTitle.setText("");
    info_image.setImageDrawable(null);

    player_view.setVisibility(View.GONE);
    ShowImageView.setVisibility(View.VISIBLE);
    AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
    fadeInAnimation.setDuration(1000);

    int YLocation[] = new int[2];
    infoLayout.getLocationOnScreen(YLocation);

    AnimationSet fadeAnimation = new AnimationSet(true);
    fadeAnimation.addAnimation(fadeInAnimation);
    fadeAnimation.setDuration(1000);

    infoLayout.startAnimation(fadeAnimation);
    fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation arg0) {
        Glide.with(requireContext())
                .load(R.drawable.ic_baseline_update_24)
                .into(releaseDateImage);
        Glide.with(requireContext())
                .load(R.drawable.ic_baseline_access_time_24)
                .into(timeImage);
        Glide.with(requireContext())
                .load(show.getCoverPhotoUrl())
                .placeholder(null)
                .into(ShowImageView);
        textDescription.setText(show.getDescription());
        timeText.setText(show.getYear());
        releaseDateText.setText(show.getYear());

        // With a logo URL, the title text is hidden and the logo view is shown at once. If the
        // logo then fails to load, onLoadFailed switches back to the upper-case title.
        if(show.getFeaturedLogo()!=null) {
          Glide.with(requireContext())
                  .load(show.getFeaturedLogo())
                  .placeholder(null)
                  .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                      info_image.setImageDrawable(resource);
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                      textTitle.setText(show.getTitle().toUpperCase());
                      textTitle.setVisibility(View.VISIBLE);
                      info_image.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                  });
          textTitle.setVisibility(View.GONE);
          info_image.setVisibility(View.VISIBLE);
        }
        else {
          textTitle.setText(show.getTitle().toUpperCase());
          textTitle.setVisibility(View.VISIBLE);
          info_image.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation arg0) {
      }

      @Override
      public void onAnimationEnd(Animation arg0) {
        // playTrailer still checks isReadyToPlay, so a fade that ends after the user opened a show
        // or left the screen plays nothing.
        playTrailer(show);
      }
    });
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    player_view = view.findViewById(R.id.player_view);
    infoLayout = view.findViewById(R.id.infoLayout);
    contentLayout = view.findViewById(R.id.contentLayout);


    header_title = view.findViewById(R.id.header_title);
    header_title_prev = view.findViewById(R.id.header_title_prev);
    header_title_next = view.findViewById(R.id.header_title_next);

    textDescription = view.findViewById(R.id.textDescription);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      textDescription.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    textTitle = view.findViewById(R.id.textTitle);
    releaseDateText = view.findViewById(R.id.releaseDateText);
    timeText = view.findViewById(R.id.timeText);
    releaseDateImage = view.findViewById(R.id.releaseDateImage);
    timeImage = view.findViewById(R.id.timeImage);
    ShowImageView = view.findViewById(R.id.ShowImageView);
    info_image = view.findViewById(R.id.info_image);
    View shadowView = view.findViewById(R.id.shadowView);
    coverLayout = view.findViewById(R.id.coverLayout);


    // Going from a Y of RELATIVE_TO_SELF 1 to an absolute 0 moves the layout up from one full
    // height below its place. For example, a 300 px tall layout starts 300 px lower and rises over
    // 160 ms.
    slideUp = new TranslateAnimation(Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, 0,
            Animation.RELATIVE_TO_SELF, 1,
            Animation.ABSOLUTE, 0);
    slideUp.setDuration(160);
    slideUp.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // The items are swapped when the slide starts, using the currentSection that onKey has
        // already changed. Focus is parked on ShowImageView while the items change and scroll back
        // to 0, and it returns to the list when the slide ends.
        contentAdapter.change(sections.get(currentSection).getShows());
        sectionList.scrollToPosition(0);
        header_title.setText(sections.get(currentSection).getTitle());
        ShowImageView.requestFocus();
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        sectionList.requestFocus();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });


    // Built with playWhenReady set, but onShowFocused for the first focused show releases it, and
    // playTrailer then builds its own.
    player = new ExoPlayer.Builder(requireContext()).build();
    player_view.setPlayer(player);
    player.setPlayWhenReady(true);


    if(Direction.isRTL(requireContext())){
      shadowView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.gradient_background_180));
    }
    else {
      shadowView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.gradient_background_0));

    }
    loadData();
    view.requestFocus();
    // Whenever the root view itself gains focus, rootViewFocusChangeListener hands focus on to the
    // list, so D-pad input keeps landing on the items.
    view.setOnFocusChangeListener((v, hasFocus) -> rootViewFocusChangeListener(v, hasFocus));
    contentAdapter.setOnKeyListener(this);
    contentAdapter.setOnLoadMoreClicked(()-> loadMoreClicked());
  }

  private void loadMoreClicked() {
    Intent intent = new Intent(getActivity(), FilterActivity.class);
    // Passes the current section's actions as a JSON string, serialized by Gson as the Filter
    // type, under FilterActivity.FilterString. The trailing load-more entry is added in loadData
    // only for sections whose actions are non-null.
    intent.putExtra(FilterActivity.FilterString, new Gson().toJson(sections.get(currentSection).getActions(), Filter.class));
    startActivity(intent);
  }

  private void rootViewFocusChangeListener(View view, boolean isFocused) {
    if(isFocused)
      sectionList.requestFocus();
  }

  private void onShowClicked(Show show) {
    // Clearing the flag first keeps a fade that finishes during the transition from starting a
    // trailer. onResume sets it back when the user returns.
    isReadyToPlay = false;
    releasePlayer();
    Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
    intent.putExtra(ShowDetailsActivity.MOVIE_ID, show.getId());
    intent.putExtra(ShowDetailsActivity.ICON_URL, show.getFeaturedLogo());
    intent.putExtra(ShowDetailsActivity.BACKGROUND_URL, show.getCoverPhotoUrl());
    startActivity(intent);
  }

  @Override
  public void onResume() {
    isReadyToPlay = true;
    super.onResume();
    // Immersive full-screen flags are applied again on every resume, including returns from the
    // details and filter screens.
    hideSystemUI();
  }

  private void loadData() {
    Log.i(TAG, "onLoading: ");
    ShowImageView.requestFocus();
    // Only the first page is requested. Work runs on the IO scheduler, and results come back on
    // the main thread, where the views may be touched. The Disposable from onSubscribe is kept so
    // onDestroy can cancel the call.
    sectionApi.get(FIRST_PAGE, 20, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<ClientResponse<List<Section>>>() {
              @Override
              public void onSubscribe(@NonNull Disposable d) {
                sectionsRequest = d;
              }

              @Override
              public void onSuccess(@NonNull ClientResponse<List<Section>> response) {
                if (!response.isError()) {
                  sections = response.getData();
                  // a trailing null entry stands for the "load more" item
                  for (Section section: sections) {
                    if(section.getActions()!=null)
                      section.getShows().add(null);
                  }
                  // With zero sections the list stays empty, and onKey consumes up and down
                  // without moving, because both of its bounds checks fail.
                  if (!sections.isEmpty()) {
                    contentAdapter.setItems(sections.get(0).getShows());
                    header_title.setText(sections.get(0).getTitle());
                    // The next-row header is blank when there is only one section. The
                    // previous-row header is not set here, since row 0 has nothing above it.
                    header_title_next.setText(sections.size() > 1 ? sections.get(1).getTitle() : "");
                    sectionList.setSelection(0);
                  }
                } else {
                  Toast.makeText(getContext(), response.getMessage(),
                          Toast.LENGTH_LONG).show();
                }
              }

              @Override
              public void onError(@NonNull Throwable e) {
                Log.e(TAG, "onError: ", e);
                // requireActivity throws when the fragment is no longer attached, for example if
                // the request fails after the user has left. The catch then only logs the original
                // error.
                try {
                  Toast.makeText(getContext(), requireActivity().getResources().getString(R.string.error_message),
                          Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                  Log.e(TAG, "onError: ", e);
                }
              }
            });
  }

  private void playTrailer(Show show) {
    // A show without a trailer link keeps its cover image. A null player means it was released
    // earlier, so a new one is built and attached to the view.
    if(isReadyToPlay && show.getTrailerLink()!=null) {
      if (player == null) {
        player = new ExoPlayer.Builder(requireContext()).build();
        player_view.setPlayer(player);
      }
      MediaItem mediaItem = MediaItem.fromUri(show.getTrailerLink());
      player.setMediaItem(mediaItem);
      player.prepare();
      player.setPlayWhenReady(true);

      // STATE_READY swaps the cover image for the video. Reaching the end or an error releases the
      // player, which also brings the cover image back.
      player.addListener(new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
          if (state == Player.STATE_READY) {
            player_view.setVisibility(View.VISIBLE);
            ShowImageView.setVisibility(View.GONE);
          } else if (state == Player.STATE_ENDED) {
            releasePlayer();
          }
          Player.Listener.super.onPlaybackStateChanged(state);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
          Player.Listener.super.onPlayerError(error);
          releasePlayer();
        }
      });
    }
  }

  private void hideSystemUI() {
    requireActivity().getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
    );
  }

  public static Fragment getInstance() {
    return new HomeFragmentSticky();
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (sections != null && event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
          if (currentSection > 0) {
            header_title_next.setText(sections.get(currentSection).getTitle());
            currentSection--;
            if (currentSection - 1 >= 0)
              header_title_prev.setText(sections.get(currentSection - 1).getTitle());
            else
              header_title_prev.setText("");
            contentLayout.startAnimation(slideUp);
          }
          return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          if (currentSection < sections.size() - 1) {
            header_title_prev.setText(sections.get(currentSection).getTitle());
            currentSection++;
            if (currentSection + 1 < sections.size())
              header_title_next.setText(sections.get(currentSection + 1).getTitle());
            else
              header_title_next.setText("");
            contentLayout.startAnimation(slideUp);
          }
          return true;
      }
    }
    return false;
  }

  @Override
  public void onStop() {
    isReadyToPlay = false;
    super.onStop();
    // The player is released here on API 24 and above, and in onPause below that. So on newer
    // versions a paused but still visible screen keeps its player until it is stopped.
    if (Util.SDK_INT >= Build.VERSION_CODES.N) {
      releasePlayer();
    }
  }

  /**
   * Does nothing when player is already null, so its many callers may overlap. Nulling the field
   * makes the next playTrailer build a new player, and the views switch back to the cover image.
   */
  private void releasePlayer() {
    if (player != null) {
      player.setPlayWhenReady(false);
      player.stop();
      player.clearMediaItems();
      player.release();
      player = null;
      player_view.setVisibility(View.GONE);
      ShowImageView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPause() {
    isReadyToPlay = false;
    super.onPause();
    if (Util.SDK_INT < Build.VERSION_CODES.N) {
      releasePlayer();
    }
  }

  @Override
  public void onDestroy() {
    isReadyToPlay = false;
    super.onDestroy();
    releasePlayer();
    // Disposing the pending request keeps onSuccess and onError from touching the views of a
    // destroyed fragment.
    if (sectionsRequest != null) sectionsRequest.dispose();
  }

  /**
   * Overrides a CustomDaggerBrowseSupportFragment callback; when it fires, any playing trailer is
   * stopped and released.
   */
  @Override
  public void opened() {
    releasePlayer();
  }

  /**
   * Gives focus back to the item list when this base-class callback fires.
   */
  @Override
  public void closed() {
    sectionList.requestFocus();
  }

}
