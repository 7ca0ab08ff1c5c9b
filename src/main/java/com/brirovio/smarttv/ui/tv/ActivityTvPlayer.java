/*
 * Plays one channel from a category received as JSON in the intent extras, under a horizontal
 * strip of that category's channels that hides itself 3000 ms after the last relevant key press.
 * onCreate decodes the category and starting index, builds the strip, then builds the player and
 * attaches a listener that pauses when there is no network, tunes the buffering spinner and
 * releases everything when playback ends. Picking a channel in the strip loads it into the same
 * player. The player is released in onStop or onPause depending on API level and rebuilt in
 * onResume, and a wake lock is acquired with each build and released with each release.
 */
package com.brirovio.smarttv.ui.tv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Channel;
import com.brirovio.smarttv.networks.response.TvCategory;
import com.brirovio.smarttv.ui.adapters.TvContentAdapter;
import com.brirovio.smarttv.utils.CustomLayoutManager;
import com.brirovio.smarttv.utils.PlayerErrorListener;

public class ActivityTvPlayer extends FragmentActivity {
    public static final String TV_CATEGORY = "tvCategory";
    public static final String POSITION = "position";
    private ExoPlayer player;
    private Player.Listener playerListener;
    private TvCategory tvCategory;
    /**
     * Index into tvCategory's channel list of the channel in the player, read again whenever the
     * player is rebuilt.
     */
    private int channelSelectedPosition;

    TvContentAdapter contentAdapter;
    LinearLayout contentLayout;
    CustomLayoutManager layoutManager;

    Handler showControlsHandel = new Handler();
    Runnable hideListRunnable;
    /**
     * Starts true and changes only through showList, which copies the layout's real visibility
     * into it.
     */
    private boolean isControlsVisible = true;

    StyledPlayerView player_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tv_player);

        // The launching screen writes the category as a JSON string and the channel index as an
        // int.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            tvCategory = new Gson().fromJson(bundle.getString(TV_CATEGORY),TvCategory.class);
            channelSelectedPosition = bundle.getInt(POSITION);
        }
        // The strip is built before the player, and its setup also starts the first hide
        // countdown.
        setTvCategoryListView();

        player_view = findViewById(R.id.player_view);
        initializePlayer();

        playerListener = new PlayerErrorListener(this) {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Each time playback starts, the active network is checked, and with no connected
                // or connecting network playWhenReady is cleared, which pauses the player but
                // keeps the media prepared.
                if (isPlaying){
                    ConnectivityManager cm =
                            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnectedOrConnecting();
                    if (!isConnected){
                        player.setPlayWhenReady(false);
                    }
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // READY hides the spinner, BUFFERING shows it only while playback is wanted, ENDED
                // releases the player and wake lock, and IDLE changes nothing here.
                if (playbackState == Player.STATE_READY){
                    player_view.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_NEVER);
                }else if (playbackState == Player.STATE_BUFFERING){
                    player_view.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING);
                }else if (playbackState == Player.STATE_ENDED){
                    releasePlayer();
                }else if (playbackState == Player.STATE_IDLE){
                }
                // The error rule needs to see READY.
                super.onPlaybackStateChanged(playbackState);
            }
        };
        // Only the first player gets the listener here; a rebuilt player gets it in onResume.
        player.addListener(playerListener);
    }
    PowerManager.WakeLock wakeLock;
    /**
     * The player starts as soon as the media is ready, and the spinner shows unconditionally until
     * the listener narrows it.
     */
    private void initializePlayer() {
        player = new ExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(tvCategory.getChannels().get(channelSelectedPosition).getLink()));
        player.prepare();
        player.setPlayWhenReady(true);
        player_view.setPlayer(player);
        player.setWakeMode(C.WAKE_MODE_LOCAL);
        player_view.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS);

        initializeWakeLock();
    }
    private void initializeWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "player:MyWakeLock");
        // 200 × 60 × 1000 = 12,000,000 ms, after which the lock lets go by itself even if
        // releaseWakeLock is never reached.
        wakeLock.acquire(200*60*1000L /*200 minutes*/);
    }
    /**
     * Removing the pending runnable before posting a new one restarts the countdown on every call,
     * so calls at 0 s and 2 s hide the strip at 5 s, not 3 s.
     */
    private void controlsDelayInvisible(){
        if (showControlsHandel != null){
            showControlsHandel.removeCallbacks(hideListRunnable);
        }
        hideListRunnable = () -> showList(View.GONE);
        if (showControlsHandel != null){
            showControlsHandel.postDelayed(hideListRunnable,3000);
        }
    }
    private void showList(int show){
        contentLayout.setVisibility(show);
        // INVISIBLE and GONE both count as hidden.
        isControlsVisible = contentLayout.getVisibility() == View.VISIBLE;
    }
    private void setTvCategoryListView(){
        contentLayout = findViewById(R.id.contentLayout);
        layoutManager = new CustomLayoutManager(this.getBaseContext(),LinearLayoutManager.HORIZONTAL,false);

        TextView header_title = findViewById(R.id.header_title);
        header_title.setText(tvCategory.getTitle());

        contentAdapter = new TvContentAdapter(TvContentAdapter.VIEW_TYPE_ITEM,this.getBaseContext());
        contentAdapter.setHasStableIds(true);
        V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(this.getBaseContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.supportsPredictiveItemAnimations();
        TvRecyclerView content_list = findViewById(R.id.sectionList);
        content_list.setLayoutManager(layoutManager);
        content_list.setHasFixedSize(true);
        content_list.setAdapter(contentAdapter);
        contentAdapter.setItems(tvCategory.getChannels());

        // Items are set first so the target position exists when the list scrolls to it.
        content_list.smoothScrollToPosition(channelSelectedPosition);
        contentAdapter.scrollToNotifier(channelSelectedPosition);

        // Picking a channel swaps the stream in place and restarts the hide countdown.
        contentAdapter.setOnItemSelected((index, item) -> onChannelClicked(index,item));
        controlsDelayInvisible();
    }
    /**
     * Stopping and clearing before the new item is set keeps the old stream from playing on. With
     * no player, only the index is stored, and the next onResume builds a player for it.
     */
    private void onChannelClicked(int index, TvCategory item) {
        this.channelSelectedPosition = index;

        if (player != null){
            player.setPlayWhenReady(false);
            player.stop();
            player.clearMediaItems();
            player.setMediaItem(MediaItem.fromUri(tvCategory.getChannels().get(this.channelSelectedPosition).getLink()));
            player.prepare();
            player.setWakeMode(C.WAKE_MODE_LOCAL);
            player.setPlayWhenReady(true);
        }
        controlsDelayInvisible();
    }
    /**
     * Setting player to null lets repeated calls do nothing and tells onResume to rebuild.
     */
    private void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.clearMediaItems();
            player.release();
            player = null;
        }
        releaseWakeLock();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press cancels the pending hide. Only when the strip is hidden do keys other
        // than volume, back and backslash show it again and post a new countdown, so a press while
        // the strip is visible leaves it up without a timer.
        showControlsHandel.removeCallbacks(hideListRunnable);
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_BACKSLASH && !isControlsVisible) {
            showList(View.VISIBLE);
            controlsDelayInvisible();
            contentAdapter.scrollToNotifier(channelSelectedPosition);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releasePlayer also releases the wake lock, and the isHeld check makes the second release
        // skip.
        releaseWakeLock();
        releasePlayer();
    }
    @Override
    public void onStop() {
        super.onStop();
        // From API 24 the activity can stay visible while paused in multi-window, so the player
        // lives until onStop; at 23 and below it is released in onPause.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The player released in onStop or onPause is built again, with its listener, for the
        // channel last chosen.
        if (player == null) {
            initializePlayer();
            player.addListener(playerListener);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
    @Override
    public void onBackPressed() {
        // The first back press hides the strip; a press while it is hidden releases the player and
        // leaves.
        if (isControlsVisible){
            showList(View.INVISIBLE);
        }else{
            releasePlayer();
            super.onBackPressed();
        }
    }
}
