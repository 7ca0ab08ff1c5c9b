/*
 * Shows one series. The show parsed from the intent's JSON supplies the blurred cover and the logo
 * or title at once. A request by its id then replaces it with the full show, whose seasons feed a
 * season picker and a horizontal episode row. D-pad up and down move selectedSeason and rebind the
 * row, and each bind merges stored watch positions into the episodes. Clicking an episode builds a
 * VideoActivity intent, sometimes after a dialog, and the result launcher chains to the next
 * episode when playback reports it finished. The request is kept in disposables and ended in
 * onDestroy.
 */
package com.brirovio.smarttv.ui.seasons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.ShowApi;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.networks.response.Episode;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.room.WatchHistory;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.ui.adapters.EpisodeAdapter;
import com.brirovio.smarttv.ui.dialog.DialogWatch;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.ui.video.VideoFragment;
import com.brirovio.smarttv.utils.CustomLayoutManager;
import com.brirovio.smarttv.utils.CustomTVRecyclerView;
import com.brirovio.smarttv.utils.DaggerFragmentActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SeasonActivity extends DaggerFragmentActivity {

    private static final String TAG = "SeasonActivity";

    /**
     * Position of the last clicked episode within the selected season's list; the result launcher
     * adds one to it to pick the next episode.
     */
    private int selectedEpisodeIndex;
    @Inject
    ShowApi showApi;
    @Inject
    WatchHistoryRepo watchHistoryRepo;
    EpisodeAdapter episodeAdapter;
    Show show;
    ImageView imageView, imageViewSeasonProfile;
    TextView txtTitle, txtPrevSeason, txtSelectedSeason, txtNextSeason;
    CustomTVRecyclerView recyclerView;
    ImageView imageUp, imageDown;

    /**
     * Index into show.getSeasons(), starting at the first entry; it is not a season number, which
     * comes from getSeasonNumber().
     */
    private int selectedSeason = 0;

    /**
     * One dialog instance is reused for every episode click; its watch listener is replaced on
     * each click so it launches that click's intent.
     */
    DialogWatch dialogWatch = new DialogWatch();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        imageView = findViewById(R.id.imageView);
        txtTitle = findViewById(R.id.txtTitle);
        imageViewSeasonProfile = findViewById(R.id.imageViewSeasonProfile);
        recyclerView = findViewById(R.id.recyclerView);
        txtPrevSeason = findViewById(R.id.txtPrevSeason);
        txtSelectedSeason = findViewById(R.id.txtSelectedSeason);
        txtSelectedSeason.setTypeface(null, Typeface.BOLD);
        txtNextSeason = findViewById(R.id.txtNextSeason);
        imageDown = findViewById(R.id.imageDown);
        imageUp = findViewById(R.id.imageUp);

        Gson gson = new GsonBuilder().create();
        // Needs the showJson extra; only the id, cover, logo and title of this parsed show are
        // used before loadShow replaces it.
        show = gson.fromJson(getIntent().getStringExtra("showJson"), Show.class);

        bindBackgroundImage();
        loadShow();
    }


    private void bindBackgroundImage() {
        // BlurTransformation(25, 2) blurs the cover with radius 25 after downsampling by 2.
        Glide.with(this).load(show.getCoverPhotoUrl()).transform(new BlurTransformation(25, 2)).into(imageViewSeasonProfile);
        // With a logo, the title text is hidden and the logo fills imageView; if the logo fails to
        // load, the text title takes its place and imageView is hidden.
        if (show.getFeaturedLogo() != null) {
            txtTitle.setVisibility(View.GONE);
            Glide.with(getBaseContext())
                    .load(show.getFeaturedLogo())
                    .placeholder(null)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            txtTitle.setText(show.getTitle());
                            txtTitle.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
            // These run as soon as the load starts, before either callback, so the logo slot shows
            // until a failure swaps it out.
            txtTitle.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setText(show.getTitle());
            txtTitle.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Sets up the picker for index selectedSeason, which is 0 after the first load. The up arrow
     * starts hidden, and the down arrow and next label appear only when a second season exists.
     * Needs at least one season, since it reads entry selectedSeason.
     */
    private void initSeasonView() {
        Glide.with(this).load(R.drawable.baseline_keyboard_arrow_up_24).into(imageUp);
        Glide.with(this).load(R.drawable.baseline_keyboard_arrow_down_24).into(imageDown);
        imageUp.setVisibility(View.GONE);
        if (show.getSeasons().size() > 1) {
            imageDown.setVisibility(View.VISIBLE);
            txtNextSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason + 1).getSeasonNumber());
        }else {
            imageUp.setVisibility(View.GONE);
            imageDown.setVisibility(View.GONE);
        }
        txtSelectedSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason).getSeasonNumber());



    }

    /**
     * Moves one season per press and shifts the three labels. On DOWN, the current season becomes
     * the previous label and the index grows by one; the next label then shows the following
     * season, or it is cleared and the down arrow hidden. With three seasons at index 0, DOWN
     * gives index 1 with labels from entries 0, 1 and 2. A second DOWN gives index 2 with an empty
     * next label, and further DOWN presses change nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (selectedSeason < show.getSeasons().size() - 1) {
                    imageUp.setVisibility(View.VISIBLE);
                    txtPrevSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason).getSeasonNumber());
                    selectedSeason++;
                    bindEpisodes(selectedSeason);
                    txtSelectedSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason).getSeasonNumber());
                    if ((selectedSeason + 1) < show.getSeasons().size()) {
                        txtNextSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason + 1).getSeasonNumber());

                    } else {
                        txtNextSeason.setText("");
                        imageDown.setVisibility(View.GONE);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP mirrors DOWN, clearing the previous label and hiding the up arrow on reaching
                // index 0.
                if (selectedSeason > 0) {
                    imageDown.setVisibility(View.VISIBLE);
                    txtNextSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason).getSeasonNumber());
                    selectedSeason--;
                    bindEpisodes(selectedSeason);
                    txtSelectedSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason).getSeasonNumber());
                    if ((selectedSeason - 1) >= 0) {
                        txtPrevSeason.setText(getString(R.string.season) + show.getSeasons().get(selectedSeason - 1).getSeasonNumber());
                    } else {
                        txtPrevSeason.setText("");
                        imageUp.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // The key is never consumed here, so the default handling still runs for every key,
        // including both D-pad keys.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds a fresh adapter and layout manager for the given season index and copies each
     * episode's stored time stamp and video time stamp from the watch history onto the episode
     * objects. It then focuses the first item. Episodes with no history row keep their current
     * values; the copied time stamp is what onEpisodeClicked later checks.
     */
    private void bindEpisodes(int selectedSeason) {
        episodeAdapter = new EpisodeAdapter(this);
        episodeAdapter.setItemClickListener(episode -> onEpisodeClicked(episode));
        recyclerView.setLayoutManager(new CustomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(episodeAdapter);
        episodeAdapter.setItemClickListener(episode -> onEpisodeClicked(episode));
        List<Episode> episodes = show.getSeasons().get(selectedSeason).getEpisodes();

        for (Episode episode : episodes) {
            WatchHistory lastPosition = watchHistoryRepo.getLastPosition(episode.getId(), true);
            if (lastPosition != null) {
                episode.setLastWatchTimeStamp(lastPosition.getTimeStamp());
                episode.setVideoTimeStamp(lastPosition.getVideoTimeStamp());
            }
        }
        episodeAdapter.setItems(episodes);
        recyclerView.setAdapter(episodeAdapter);
        recyclerView.setSelectionWithSmooth(0);

    }

    /**
     * Episodes with no videos only get a toast. Otherwise the intent carries the episode's id and
     * title and its video, subtitle, skip and family lists. The lists are cast to Serializable, so
     * each must be a serializable list.
     */
    private void onEpisodeClicked(Episode episode) {
        if (episode != null) {
            if (episode.getVideos() == null || episode.getVideos().size() == 0) {
                Toast.makeText(getBaseContext(), "Can't play Episode", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(SeasonActivity.this, VideoActivity.class);
            intent.putExtra(VideoFragment.ARG_IS_SERIES, true);
            intent.putExtra(VideoFragment.ARG_SHOOF_ID, episode.getId());

            intent.putExtra(VideoFragment.ARG_MOVIE_TITLE, episode.getTitle());
            intent.putExtra(VideoFragment.VIDEO_LIST, (Serializable) episode.getVideos());
            intent.putExtra(VideoFragment.SUBTITLE_LIST, (Serializable) episode.getSubtitles());
            intent.putExtra(VideoFragment.SKIP_LIST, (Serializable) episode.getSkips());
            intent.putExtra(VideoFragment.FAMILY_LIST, (Serializable) episode.getFamilyModTimelines());

            // Stored for the result launcher; indexOf finds the episode in the selected season's
            // list.
            selectedEpisodeIndex = show.getSeasons().get(selectedSeason).getEpisodes().indexOf(episode);
            // A last watch time stamp above 10 opens the dialog first; 10 or below launches the
            // video at once.
            if (episode.getLastWatchTimeStamp() > 10) {
                dialogWatch.show(getSupportFragmentManager(), "exitDialog");
            } else {
                launcher.launch(intent);
            }
            // Choosing watch writes 0 and 100 to this episode's stored history row before
            // launching. Either choice then launches the same intent and closes the dialog.
            dialogWatch.setOnWatchClickListener(watch -> {
                if (watch) {
                    WatchHistory lastPosition = watchHistoryRepo.getLastPosition(episode.getId(), true);
                    watchHistoryRepo.update(lastPosition.getUid(),0L,100L);
                }
                launcher.launch(intent);
                dialogWatch.dismiss();
            });
        }
    }

    // Plays the next episode of the season once the current one has finished
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only an OK result whose data carries FINISHED true advances. At index 2 in a
                // five-episode season, the episode at index 3 goes through onEpisodeClicked,
                // including its dialog check; at index 4 nothing happens.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    boolean finished = result.getData().getBooleanExtra(VideoActivity.FINISHED, false);
                    if (finished) {
                        int size = show.getSeasons().get(selectedSeason).getEpisodes().size();
                        if (selectedEpisodeIndex < size - 1) {
                            onEpisodeClicked(show.getSeasons().get(selectedSeason).getEpisodes().get(selectedEpisodeIndex + 1));
                        }
                    }
                }
            });

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding after the first load rereads watch history, so progress saved by the video
        // screen shows on return; it also moves focus back to the first episode. Before loadShow
        // succeeds the adapter is null and nothing is bound.
        if (episodeAdapter != null && episodeAdapter.getItemCount() > 0) {
            bindEpisodes(selectedSeason);
        }
    }

    /**
     * Fetches the full show by id on the io scheduler and handles the answer on the main thread.
     * On success the response replaces show, and the picker and episode row are built for
     * selectedSeason.
     */
    private void loadShow() {
        showApi.get(show.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<Show>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.v(TAG, "subscribed :");
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ClientResponse<Show> response) {
                        Log.v(TAG, "succeeded ");
                        // From here on, response.getData() is the source for every season and
                        // episode lookup.
                        show = response.getData();
                        initSeasonView();
                        bindEpisodes(selectedSeason);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged and told; the screen keeps the background and title with no
                        // season or episode list.
                        Log.v(TAG, "error :", e);
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The show request ends with the screen, so its answer touches no destroyed views.
        disposables.dispose();
        super.onDestroy();
    }

}
