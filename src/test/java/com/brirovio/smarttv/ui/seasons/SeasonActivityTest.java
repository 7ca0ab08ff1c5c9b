/*
 * Tests the seasons screen of series 201, reached through the Seasons button of its details
 * screen. WatchHistory rows inserted before opening supply saved positions, which the episode
 * cards show as percent bars. DPAD up and down move between seasons, and choosing an episode may
 * ask whether to resume, then starts VideoActivity for a result. When a finished episode's result
 * is passed back by hand, the seasons screen starts the next episode.
 */
package com.brirovio.smarttv.ui.seasons;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.room.WatchHistory;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Players;
import com.brirovio.smarttv.testing.Screens;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.ui.video.VideoFragment;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Series 201 has seasons 1–3 with 4, 5 and 3 episodes; episode ids are like 201101. */
@RunWith(RobolectricTestRunner.class)
public class SeasonActivityTest {

    /**
     * Not annotated itself; the chain below makes it the outer rule, so it starts before Screens,
     * which is built on it.
     */
    private final BackendRule backend = new BackendRule();
    private final Screens screens = new Screens(backend);
    @Rule
    public final RuleChain rules = RuleChain.outerRule(backend).around(screens);

    /**
     * Built on the same application as the screens, so its rows are the positions the seasons
     * screen and player read and write.
     */
    private final WatchHistoryRepo positions = new WatchHistoryRepo(RuntimeEnvironment.getApplication());

    /** Opens the seasons of series 201 with the Seasons button of its details. */
    private SeasonActivity openSeasons() {
        // true is the flag that the details tests use for opening inside the network.
        ShowDetailsActivity details = screens.openDetails("201", true);
        details.findViewById(R.id.layoutSeason).performClick();
        SeasonActivity seasons = screens.start(SeasonActivity.class, Screens.nextStarted(details, SeasonActivity.class));
        // episodeAdapter stays null until the seasons answer arrives; idling the main looper
        // afterwards lets the RecyclerView lay out its cards so that
        // findViewHolderForAdapterPosition does not return null.
        waitUntil("the seasons to load", () -> seasons.episodeAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        return seasons;
    }

    private static void press(SeasonActivity seasons, int keyCode) {
        // A full key press is a down event then an up event, and idling afterwards runs posted
        // view updates before the caller reads any text.
        seasons.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        seasons.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String seasonsShown(SeasonActivity seasons) {
        // Joins the previous, selected and next season labels with "|" and adds the episode count;
        // an empty label means no neighbour, as in "|Season 1|Season 2 with 4" at the first
        // season.
        return seasons.txtPrevSeason.getText() + "|" + seasons.txtSelectedSeason.getText() + "|" + seasons.txtNextSeason.getText()
                + " with " + seasons.episodeAdapter.getItemCount();
    }

    private static ProgressBar progress(SeasonActivity seasons, int episode) {
        // Finds a holder only for a card that is laid out, so callers use positions near the top
        // of the list.
        return seasons.recyclerView.findViewHolderForAdapterPosition(episode).itemView.findViewById(R.id.progress_horizontals);
    }

    @Test
    public void upAndDownChangeSeasonAndEpisodesShowTheirSavedProgress() {
        // 60 000 of 600 000 ms is a tenth, so the first card's bar reads 10; 300 000 of 600 000 on
        // episode 201202 reads 50 once season 2 is selected.
        positions.insert(new WatchHistory(true, "201101", 60_000, 600_000));
        positions.insert(new WatchHistory(true, "201202", 300_000, 600_000));
        SeasonActivity seasons = openSeasons();

        assertEquals("|Season 1|Season 2 with 4", seasonsShown(seasons));
        assertEquals(View.VISIBLE, progress(seasons, 0).getVisibility());
        assertEquals(10, progress(seasons, 0).getProgress());
        // Episode 201102 has no saved row, so its bar is INVISIBLE, which still keeps the card's
        // layout.
        assertEquals(View.INVISIBLE, progress(seasons, 1).getVisibility());

        press(seasons, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Season 1|Season 2|Season 3 with 5", seasonsShown(seasons));
        assertEquals(50, progress(seasons, 1).getProgress());
        press(seasons, KeyEvent.KEYCODE_DPAD_DOWN);
        // The first of these two presses reaches season 3, and the second finds no next season and
        // leaves season 3 selected, with its down arrow gone.
        press(seasons, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Season 2|Season 3| with 3", seasonsShown(seasons));
        assertEquals(View.GONE, seasons.imageDown.getVisibility());

        press(seasons, KeyEvent.KEYCODE_DPAD_UP);
        // Two presses from season 3 lead back to season 1, where the up arrow is gone.
        press(seasons, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("|Season 1|Season 2 with 4", seasonsShown(seasons));
        assertEquals(View.GONE, seasons.imageUp.getVisibility());
    }

    @Test
    public void aChosenEpisodePlaysAfterTheResumeQuestionAndTheNextFollowsWhenItEnds() {
        positions.insert(new WatchHistory(true, "201101", 60_000, 600_000));
        SeasonActivity seasons = openSeasons();

        seasons.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The negative answer starts over, so the saved position is reset to 0 before playback.
        Screens.answerResumeQuestion(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, positions.getLastPosition("201101", true).getTimeStamp());
        // Started for a result, so the seasons screen can act when the episode ends.
        ShadowActivity.IntentForResult first = shadowOf(seasons).getNextStartedActivityForResult();
        assertEquals(VideoActivity.class.getName(), first.intent.getComponent().getClassName());
        assertTrue(first.intent.getBooleanExtra(VideoFragment.ARG_IS_SERIES, false));
        assertEquals("201101", first.intent.getStringExtra(VideoFragment.ARG_SHOOF_ID));

        // Played to its end, the episode returns its result to the seasons screen.
        VideoActivity video = screens.start(VideoActivity.class, first.intent);
        ExoPlayer player = Players.of(video);
        Players.waitUntilReady(player);
        // 2 695 000 ms is five seconds short of the 45 minutes (2 700 000 ms) an episode lasts, so
        // running the player lets it reach the end and finish the activity.
        player.seekTo(2_695_000);
        Players.run(player, 10);
        assertTrue(video.isFinishing());
        // The result is handed from the video screen to the seasons screen by hand, and the looper
        // is then idled so the seasons screen acts on it.
        shadowOf(seasons).receiveResult(first.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(seasons).getNextStartedActivityForResult().intent;
        // 201102 is the episode after 201101 in season 1.
        assertEquals("201102", next.getStringExtra(VideoFragment.ARG_SHOOF_ID));
    }

    @Test
    public void anEpisodeWatchedHalfWayShowsAHalfBarOnItsCard() {
        SeasonActivity seasons = openSeasons();
        // With no saved row there is no resume question, so the click starts the player at once.
        seasons.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ExoPlayer player = Players.of(screens.start(VideoActivity.class, shadowOf(seasons).getNextStartedActivityForResult().intent));
        Players.waitUntilReady(player);

        // Episodes last 45 minutes; the player saves its position every ten seconds.
        player.seekTo(1_350_000);
        Players.run(player, 10);

        // A fresh seasons screen is opened, so the card reads the position the player has just
        // saved.
        assertEquals(50, progress(openSeasons(), 0).getProgress());
    }
}
