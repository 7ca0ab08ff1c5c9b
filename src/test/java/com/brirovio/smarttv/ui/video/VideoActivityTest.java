/*
 * Robolectric tests of the movie player screen, whose player runs on the looper clock. Most tests
 * call playMovie, which opens movie 101 from its details screen, resumes it and fills the video,
 * fragment, player and glue fields. The other helpers read those fields, so playMovie must run
 * first in those tests. The tests then advance time with seconds, press controls through click,
 * and check positions, control visibility, saved watch history and the activity result. The last
 * three tests start VideoActivity directly with extras instead.
 */
package com.brirovio.smarttv.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Video;
import com.brirovio.smarttv.room.WatchHistory;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Players;
import com.brirovio.smarttv.testing.Screens;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.utils.SharedPrefManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays movie 101 (videos 360/720/1080 of 90 minutes, a skip range 0–42.5 s, family ranges
 * 1310–1365 s and 4020–4051.5 s). The player plays the stand-in's silent media on the looper clock,
 * which also runs the fragment's one- and ten-second checks.
 */
@RunWith(RobolectricTestRunner.class)
// RxJava's periodic ticks read System.currentTimeMillis; instrumented, it follows the looper clock.
@Config(instrumentedPackages = "io.reactivex")
public class VideoActivityTest {

    /**
     * The chain makes backend the outer rule, so the server is up before screens sets up and stays
     * up until it finishes; screens is also built with backend.
     */
    private final BackendRule backend = new BackendRule();
    private final Screens screens = new Screens(backend);
    @Rule
    public final RuleChain rules = RuleChain.outerRule(backend).around(screens);

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Writes and reads the app's watch history; it seeds the resume position and reads back the
     * periodic saves.
     */
    private final WatchHistoryRepo positions = new WatchHistoryRepo(application);
    private VideoActivity video;
    private Fragment fragment;
    private ExoPlayer player;
    private VideoMediaPlayerGlue<?> glue;

    /** Plays the movie from its details screen, resuming the position saved at 95 s, until it is READY. */
    private void playMovie() throws ReflectiveOperationException {
        // Seeded before the details screen opens, so the positive resume answer has a saved
        // position of 95 s to return to.
        positions.insert(new WatchHistory(false, "101", 95_000, 0));
        ShowDetailsActivity details = screens.openDetails("101", true);
        details.findViewById(R.id.layoutPlay).performClick();
        Screens.answerResumeQuestion(AlertDialog.BUTTON_POSITIVE);
        video = screens.start(VideoActivity.class, Screens.nextStarted(details, VideoActivity.class));
        fragment = video.getSupportFragmentManager().findFragmentById(R.id.video_frame_layout);
        player = Players.of(video);
        // The glue is a private field of the fragment, read by reflection so click can reach the
        // controls row.
        glue = (VideoMediaPlayerGlue<?>) field(fragment, "mediaPlayerGlue");
        Players.waitUntilReady(player);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses;
        // setAccessible allows reading private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void seconds(double seconds) {
        // Advances playback and the looper clock together, which also runs the fragment's periodic
        // checks.
        Players.run(player, seconds);
    }

    /** Clicks the secondary action of the given type, or with the given label, as the controls do. */
    private Action click(Class<?> type, String label) {
        // The first secondary action matching the type, and the label unless it is null, is
        // clicked. Idling then runs the work it posts. If nothing matches, the AssertionError
        // names what was sought.
        ObjectAdapter actions = glue.getControlsRow().getSecondaryActionsAdapter();
        for (int i = 0; i < actions.size(); i++) {
            Action action = (Action) actions.get(i);
            // getLabel1 returns a CharSequence, so contentEquals compares its characters rather
            // than the object.
            if (type.isInstance(action) && (label == null || label.contentEquals(action.getLabel1()))) {
                glue.onActionClicked(action);
                shadowOf(Looper.getMainLooper()).idle();
                return action;
            }
        }
        throw new AssertionError("No action " + type.getSimpleName() + " " + label);
    }

    private String playing() {
        // Only the path is compared, so the local server's host and port do not matter.
        return player.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    @Test
    public void playsTheHighestResolutionFromTheSavedPositionAndSavesItEveryTenSeconds() throws Exception {
        playMovie();

        // Of the 360, 720 and 1080 videos, the highest is chosen.
        assertEquals("/media/video/101-1080p.mp4", playing());
        assertEquals("/media/sub/101-en.srt", player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri.getPath());
        // Allows 1 s of slack because playback may advance slightly past 95 s before READY.
        assertEquals(95_000, player.getCurrentPosition(), 1_000);
        assertEquals(5_400_000, player.getDuration());

        // Ten seconds of play crosses one ten-second save, so the saved time lies between 95 000
        // and the current position. The saved video length is the 5 400 000 ms, or 90 minutes,
        // duration.
        Players.assertPlays(player, 10);
        WatchHistory saved = positions.getLastPosition("101", false);
        assertTrue(saved.getTimeStamp() > 95_000 && saved.getTimeStamp() <= player.getCurrentPosition());
        assertEquals(5_400_000, saved.getVideoTimeStamp());
        // After a seek to 300 s, the next save must come from the new position, not the old one.
        player.seekTo(300_000);
        seconds(10);
        saved = positions.getLastPosition("101", false);
        assertTrue(saved.getTimeStamp() >= 300_000 && saved.getTimeStamp() <= player.getCurrentPosition());
    }

    @Test
    public void theSkipButtonShowsInsideASkipRangeAndJumpsPastIt() throws Exception {
        playMovie();
        View skip = video.findViewById(R.id.playback_skip_button);

        // At 95 s playback is outside the 0–42.5 s skip range, so the button is hidden. After
        // seeking to 10 s, one second lets the one-second check show it.
        seconds(1);
        assertEquals(View.GONE, skip.getVisibility());
        player.seekTo(10_000);
        seconds(1);
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        // Skipping lands exactly on the range's end at 42 500 ms and hides the button again.
        assertEquals(42_500, player.getCurrentPosition());
        assertEquals(View.GONE, skip.getVisibility());
        Players.assertPlays(player, 2);
    }

    @Test
    public void familyCutSkipsFamilyRangesWhileItsActionHasItOn() throws Exception {
        playMovie();
        SharedPrefManager preferences = new SharedPrefManager(application, application);

        // 1320 s lies inside the 1310–1365 s family range, but family cut starts off, so two
        // seconds play straight through to 1322 s.
        player.seekTo(1_320_000);
        seconds(2);
        assertEquals(1_322_000, player.getCurrentPosition(), 100);

        // Turning the action on saves the preference, and within one second the check jumps to the
        // range end at 1365 s.
        PlaybackControlsRow.MultiAction familyCut = (PlaybackControlsRow.MultiAction) click(VideoMediaPlayerGlue.FamilyCutAction.class, null);
        assertTrue(preferences.getFamilyCut());
        assertEquals(VideoMediaPlayerGlue.FamilyCutAction.INDEX_ON, familyCut.getIndex());
        seconds(1);
        assertEquals(1_365_000, player.getCurrentPosition(), 1_000);

        // A second click turns it off, so the second range (4020–4051.5 s) plays through from 4030
        // s to 4032 s.
        click(VideoMediaPlayerGlue.FamilyCutAction.class, null);
        assertFalse(preferences.getFamilyCut());
        player.seekTo(4_030_000);
        seconds(2);
        assertEquals(4_032_000, player.getCurrentPosition(), 100);
    }

    @Test
    public void theQualityActionChangesTheStreamAtTheSamePosition() throws Exception {
        playMovie();
        player.seekTo(200_000);

        Action quality = click(PlaybackControlsRow.HighQualityAction.class, null);
        ArrayList<View> shown = new ArrayList<>();
        // Exactly one view in the fragment must carry the quality label as its content
        // description.
        fragment.requireView().findViewsWithText(shown, quality.getLabel1(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("the button shows " + quality.getLabel1(), 1, shown.size());
        RecyclerView entries = Screens.chooserList(fragment.getChildFragmentManager());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            // The selected entry is marked with "*", so the list must show the current 1080 stream
            // as selected.
            labels.add(((TextView) entries.getChildAt(i)).getText() + (entries.getChildAt(i).isSelected() ? "*" : ""));
        }
        assertEquals(List.of("360", "720", "1080*"), labels);
        Screens.choose(fragment.getChildFragmentManager(), "720");

        assertEquals("/media/video/101-720p.mp4", playing());
        // The stream switches to 720p but keeps the 200 s position to within 1 s.
        assertEquals(200_000, player.getCurrentPosition(), 1_000);
        Players.waitUntilReady(player);
        Players.assertPlays(player, 2);
    }

    @Test
    public void captionsToggleAndResize() throws Exception {
        playMovie();
        SubtitleView captions = video.findViewById(R.id.leanback_subtitles);

        // The first click hides the captions and the second shows them again.
        click(PlaybackControlsRow.ClosedCaptioningAction.class, null);
        assertEquals(View.GONE, captions.getVisibility());
        click(PlaybackControlsRow.ClosedCaptioningAction.class, null);
        assertEquals(View.VISIBLE, captions.getVisibility());

        // Enlarging once gives 30 sp, and two reductions give 26 sp, so each reduce step is 2 sp.
        click(VideoMediaPlayerGlue.MyAction.class, application.getString(R.string.enlarge_caption));
        assertEquals(sp(30), field(captions, "defaultTextSize"));
        click(VideoMediaPlayerGlue.MyAction.class, application.getString(R.string.reduce_caption));
        click(VideoMediaPlayerGlue.MyAction.class, application.getString(R.string.reduce_caption));
        assertEquals(sp(26), field(captions, "defaultTextSize"));
    }

    private float sp(float size) {
        // Converts sp to pixels with the display metrics, the unit compared against the
        // SubtitleView field.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, application.getResources().getDisplayMetrics());
    }

    @Test
    public void theEndReturnsFinishedToTheCaller() throws Exception {
        playMovie();

        // Five seconds before the 5 400 000 ms end, ten seconds of play reach STATE_ENDED. The
        // activity must then finish with RESULT_OK and a true FINISHED extra.
        player.seekTo(5_395_000);
        seconds(10);

        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertTrue(shadowOf(video).getResultIntent().getBooleanExtra(VideoActivity.FINISHED, false));
    }

    @Test
    public void aRecreatedScreenKeepsOneVideoThatStillReturnsFinished() throws Exception {
        playMovie();

        // The recreated activity has a new player, so it is re-read. Its frame must hold a single
        // child, so no second video view is added.
        video = screens.recreate(video);
        player = Players.of(video);
        Players.waitUntilReady(player);
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.video_frame_layout)).getChildCount());

        player.seekTo(5_395_000);
        seconds(10);
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
    }

    @Test
    public void repeatReplaysTheVideoInsteadOfClosing() throws Exception {
        playMovie();
        // With repeat on, running 3 s from 2 s before the end must restart near the beginning
        // instead of finishing.
        click(PlaybackControlsRow.RepeatAction.class, null);

        player.seekTo(5_398_000);
        seconds(3);

        assertFalse(video.isFinishing());
        Players.waitUntilReady(player);
        Players.assertPlays(player, 2);
        assertTrue("replayed to " + player.getCurrentPosition(), player.getCurrentPosition() < 5_000);
    }

    @Test
    public void aVideoThatCannotLoadStopsAndTellsTheUser() {
        // A .mkv path the test expects the player to fail to load.
        String gone = "http://127.0.0.1:" + backend.server().getPort() + "/media/video/101-1080p.mkv";
        Video[] videos = new Gson().fromJson("[{\"resolution\":1080,\"path\":\"" + gone + "\"}]", Video[].class);
        video = screens.start(VideoActivity.class, new Intent(application, VideoActivity.class)
                .putExtra(VideoFragment.ARG_SHOOF_ID, "101").putExtra(VideoFragment.VIDEO_LIST, new ArrayList<>(List.of(videos))));
        player = Players.of(video);

        BackendRule.waitUntil("the error message", () -> {
            seconds(0.1);
            return application.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast());
        });
        // Requests are counted after the error; ten more seconds must add none, so the player
        // stays idle rather than retrying.
        long asked = backend.server().getRequestLog().stream().filter(r -> r.endsWith(".mkv")).count();
        seconds(10);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(asked, backend.server().getRequestLog().stream().filter(r -> r.endsWith(".mkv")).count());
    }

    @Test
    public void aChannelPlaysLiveWhenStartedForTv() {
        String link = backend.server().getTvBaseUrl().replace("/tv/api/", "/media/live/news-1.m3u8");
        // Started as TV with a live playlist URL and title, the same activity must play the
        // channel as a live item.
        video = screens.start(VideoActivity.class, new Intent(application, VideoActivity.class)
                .putExtra(VideoActivity.IS_TV, true).putExtra(VideoActivity.TV_URL, link).putExtra(VideoActivity.TV_TITLE, "World News 24"));
        player = Players.of(video);

        Players.waitUntilReady(player);
        assertTrue(player.isCurrentMediaItemLive());
    }
}
