/*
 * Tests ShowDetailsActivity as opened by Screens.openDetails for a movie (101) or a series (201),
 * with the boolean choosing inside or outside the network. It checks the GetFullShow request and
 * the fields on screen, which of Play, Trailer and Seasons is visible, and the trailer that starts
 * by itself after seven seconds. It also checks the heart button that toggles a favourites row,
 * and what Play stores and hands to VideoActivity, including the resume question asked when a
 * saved position exists.
 */
package com.brirovio.smarttv.ui.showDetails;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.networks.response.SkipTime;
import com.brirovio.smarttv.networks.response.Video;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.room.WatchHistory;
import com.brirovio.smarttv.room.WatchHistoryRepo;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Players;
import com.brirovio.smarttv.testing.Screens;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.ui.video.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailsActivityTest {

    /**
     * Outer rule of the chain, since Screens is built on it.
     */
    private final BackendRule backend = new BackendRule();
    private final Screens screens = new Screens(backend);
    @Rule
    public final RuleChain rules = RuleChain.outerRule(backend).around(screens);

    /**
     * Repositories built on this application read the same data the activities write.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    private boolean requested(String path) {
        // Log entries are host:port followed by path and query, so a match needs the exact query
        // as well.
        return backend.server().getRequestLog().contains("127.0.0.1:" + backend.server().getPort() + path);
    }

    @Test
    public void aMovieInsideTheNetworkShowsItsDetailsAndPlayAndItsTrailerStartsAfterSevenSeconds() {
        // Taken before the screen opens, so the seven-second check below also counts the time the
        // details took to load.
        long opened = System.currentTimeMillis();
        ShowDetailsActivity details = screens.openDetails("101", true);

        assertTrue(requested("/api/MobileV3/Show/GetFullShow?id=101"));
        assertEquals("Iron Harbor", details.textTitle.getText().toString());
        assertEquals("A dock worker uncovers a smuggling ring and has one night to stop it.",
                ((TextView) details.findViewById(R.id.textDescription)).getText().toString());
        assertEquals("2019", details.releaseDateText.getText().toString());
        // Only the image requests are checked, not the drawn bitmaps; they load asynchronously,
        // hence the wait.
        waitUntil("the cover and logo to be asked for", () -> requested("/media/img/show-101-cover.png")
                && requested("/media/img/show-101-logo.png"));
        assertEquals(View.VISIBLE, details.btnPlay.getVisibility());
        assertEquals(View.GONE, details.btnPlayTrailer.getVisibility());
        assertEquals(View.GONE, details.btnSeason.getVisibility());

        // Nothing plays at first. The trailer appears only after its delay, and the elapsed time
        // is checked to be at least 7000 ms.
        assertNull(details.player.getCurrentMediaItem());
        waitUntil("the trailer to start", () -> details.player != null && details.player.getCurrentMediaItem() != null);
        assertTrue(System.currentTimeMillis() - opened >= 7000);
        assertTrue(details.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/media/video/trailer-101.mp4"));
    }

    @Test
    public void aSeriesInsideTheNetworkOffersSeasonsAndOutsideOnlyTheTrailerPlays() {
        ShowDetailsActivity series = screens.openDetails("201", true);
        // A series shows Seasons in place of Play.
        assertEquals(View.VISIBLE, series.btnSeason.getVisibility());
        assertEquals(View.GONE, series.btnPlay.getVisibility());
        assertEquals(View.GONE, series.btnPlayTrailer.getVisibility());

        ShowDetailsActivity outside = screens.openDetails("101", false);
        // Outside the network a movie offers only the Trailer button.
        assertEquals(View.VISIBLE, outside.btnPlayTrailer.getVisibility());
        assertEquals(View.GONE, outside.btnPlay.getVisibility());
        assertEquals(View.GONE, outside.btnSeason.getVisibility());

        outside.btnPlayTrailer.performClick();
        assertEquals(View.VISIBLE, outside.player_view.getVisibility());
        // Outside the network the trailer URL is checked in full, and it uses the server's https
        // port.
        assertEquals("https://127.0.0.1:" + backend.server().getHttpsPort() + "/media/video/trailer-101.mp4",
                outside.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Players.waitUntilReady(outside.player);
        Players.assertPlays(outside.player, 5);
    }

    private List<String> favouriteIds() {
        List<String> ids = new ArrayList<>();
        // blockingFirst waits for the first list the favourites source emits, which gives the rows
        // stored at the time of the call.
        for (Show show : new ShowRepository(application).getFavorites().blockingFirst()) {
            ids.add(show.getId());
        }
        return ids;
    }

    @Test
    public void theHeartAddsTheShowToFavouritesAndRemovesItsRow() {
        ShowDetailsActivity details = screens.openDetails("101", true);

        // Each click flips the state: add, then remove, then add again.
        details.btnWatchList.performClick();
        assertEquals(List.of("101"), favouriteIds());
        details.btnWatchList.performClick();
        assertEquals(List.of(), favouriteIds());
        details.btnWatchList.performClick();
        assertEquals(List.of("101"), favouriteIds());

        // A screen opened on a stored favourite removes that row too.
        screens.openDetails("101", true).btnWatchList.performClick();
        assertEquals(List.of(), favouriteIds());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playRecordsHistoryAndOpensThePlayerWithTheMovie() {
        ShowDetailsActivity details = screens.openDetails("101", true);

        details.btnPlay.performClick();

        // The click writes a history row that carries the title from the details.
        assertEquals("Iron Harbor", new HistoryRepository(application).getById("101").getTitle());
        // With no saved position there is no resume question, and the player starts at once.
        assertNull(ShadowAlertDialog.getLatestDialog());
        Intent video = Screens.nextStarted(details, VideoActivity.class);
        assertFalse(video.getBooleanExtra(VideoFragment.ARG_IS_SERIES, true));
        assertEquals("101", video.getStringExtra(VideoFragment.ARG_SHOOF_ID));
        assertEquals("Iron Harbor", video.getStringExtra(VideoFragment.ARG_MOVIE_TITLE));
        // The movie's video, subtitle, skip and family lists travel as serializable extras; the
        // test checks their sizes and the end time of the first skip, 42.5.
        List<Video> videos = (List<Video>) video.getSerializableExtra(VideoFragment.VIDEO_LIST);
        assertEquals(3, videos.size());
        assertEquals(2, ((List<?>) video.getSerializableExtra(VideoFragment.SUBTITLE_LIST)).size());
        assertEquals(42.5, ((List<SkipTime>) video.getSerializableExtra(VideoFragment.SKIP_LIST)).get(0).getEndTime(), 0);
        assertEquals(2, ((List<?>) video.getSerializableExtra(VideoFragment.FAMILY_LIST)).size());
    }

    @Test
    public void aSavedPositionAsksWhetherToResumeOrStartOver() {
        WatchHistoryRepo positions = new WatchHistoryRepo(application);
        // A saved position of 95 000 ms in a 6 000 000 ms movie triggers the resume question.
        positions.insert(new WatchHistory(false, "101", 95_000, 6_000_000));
        ShowDetailsActivity details = screens.openDetails("101", true);

        details.btnPlay.performClick();
        // Nothing starts until the question is answered.
        assertNull(shadowOf(details).getNextStartedActivity());
        // The positive answer keeps the saved 95 000 ms; the negative answer below resets it to 0.
        Screens.answerResumeQuestion(AlertDialog.BUTTON_POSITIVE);
        Screens.nextStarted(details, VideoActivity.class);
        assertEquals(95_000, positions.getLastPosition("101", false).getTimeStamp());

        details.btnPlay.performClick();
        Screens.answerResumeQuestion(AlertDialog.BUTTON_NEGATIVE);
        Screens.nextStarted(details, VideoActivity.class);
        assertEquals(0, positions.getLastPosition("101", false).getTimeStamp());
    }
}
