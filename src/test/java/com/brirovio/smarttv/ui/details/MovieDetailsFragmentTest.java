/*
 * Drives the details screen against the backend rule in three cases. A movie, id 101, shows a
 * single overview row with poster, text, rating and three actions. Favourite toggles a row in
 * ShowRepository and flips its own label, trailer opens a view intent, and watch starts the player
 * with the media lists and records a history entry. A series, id 201, shows the overview plus one
 * ListRow per season, and an episode click starts the player. A poster that fails to load is asked
 * for again once main-looper time passes, while the text stays. open() builds the screen's intent,
 * and actions() idles the looper first so that labels reflect the latest click.
 */
package com.brirovio.smarttv.ui.details;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.ListRow;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Rows;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.brirovio.smarttv.ui.video.VideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class MovieDetailsFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    @Test
    public void movieShowsItsDetailsAndActorsAndItsActionsWatchPlayTheTrailerAndToggleTheFavourite() {
        MainScreen.start();
        DetailsActivity activity = open("101");
        MovieDetailsFragment details = (MovieDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.details_frame);
        // For a movie the adapter holds only the overview row, so a size of 1 means the details
        // have arrived.
        waitUntil("the details", () -> details.getAdapter().size() == 1);
        DetailsOverviewRow row = (DetailsOverviewRow) details.getAdapter().get(0);
        // The poster loads apart from the row, so it gets its own wait before the views are read.
        waitUntil("the poster", () -> row.getImageDrawable() != null);
        assertEquals("Iron Harbor", text(activity, R.id.movie_details_title));
        assertEquals("A dock worker uncovers a smuggling ring and has one night to stop it.", text(activity, R.id.movie_details_story));
        assertFalse(text(activity, R.id.movie_details_genre).isEmpty());
        assertEquals("7.4", text(activity, R.id.movie_details_rate));
        // The bar shows half the 10-point rate: 7.4 becomes 3.7 stars, within 0.01.
        assertEquals(3.7f, ((RatingBar) activity.findViewById(R.id.movie_details_ratingBar)).getRating(), 0.01f);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.movie_details_recyclerview)).getAdapter().getItemCount());
        assertEquals(List.of("watch", "trailer", "favourite"), actions(activity));

        // The favourite is stored in the favourites table, and removed again.
        ShowRepository favourites = new ShowRepository(RuntimeEnvironment.getApplication());
        // No wait follows the click, so the stored show must be readable through getById as soon
        // as the click returns.
        action(activity, "favourite").performClick();
        assertEquals("Iron Harbor", favourites.getById("101").getTitle());
        assertEquals(List.of("watch", "trailer", "unfavored"), actions(activity));
        action(activity, "unfavored").performClick();
        assertNull(favourites.getById("101"));
        assertEquals(List.of("watch", "trailer", "favourite"), actions(activity));

        action(activity, "trailer").performClick();
        // getNextStartedActivity takes the oldest recorded intent, so each call right after a
        // click yields that click's intent.
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, trailer.getAction());
        assertEquals("https://www.youtube.com/watch?v=IrnHarbor01", trailer.getDataString());

        // Watching records the show as played and hands its media to the player.
        action(activity, "watch").performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), watch.getComponent().getClassName());
        // The default is true, so a missing extra fails this check as surely as a wrong one does.
        assertFalse(watch.getBooleanExtra(VideoFragment.ARG_IS_SERIES, true));
        assertEquals("101", watch.getStringExtra(VideoFragment.ARG_SHOOF_ID));
        // The backend's data for this movie gives three entries in the video list and one in the
        // skip list.
        assertEquals(3, ((List<?>) watch.getSerializableExtra(VideoFragment.VIDEO_LIST)).size());
        assertEquals(1, ((List<?>) watch.getSerializableExtra(VideoFragment.SKIP_LIST)).size());
        assertNotNull(new HistoryRepository(RuntimeEnvironment.getApplication()).getById("101"));
    }

    @Test
    public void seriesShowsOneRowOfEpisodesPerSeasonAndAnEpisodePlays() {
        MainScreen.start();
        DetailsActivity activity = open("201");
        MovieDetailsFragment details = (MovieDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.details_frame);
        // Four rows: the overview row followed by one row for each of three seasons.
        waitUntil("the seasons", () -> details.getAdapter().size() == 4);
        // A series offers only the favourite action, with no watch or trailer button.
        assertEquals(List.of("favourite"), actions(activity));
        int[] episodes = {4, 5, 3};
        // Adapter row n holds season n, because row 0 is the overview; episodes[season - 1] gives
        // its expected count.
        for (int season = 1; season <= 3; season++) {
            ListRow row = (ListRow) details.getAdapter().get(season);
            assertEquals("Season " + season, row.getHeaderItem().getName());
            assertEquals(episodes[season - 1], row.getAdapter().size());
        }

        // Row 2 is Season 2, as checked above; the clicked episode must reach the player with its
        // own id and the series flag set.
        Rows.click(details.getRowsSupportFragment(), 2, 3);
        Intent episode = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), episode.getComponent().getClassName());
        assertTrue(episode.getBooleanExtra(VideoFragment.ARG_IS_SERIES, false));
        assertEquals("201204", episode.getStringExtra(VideoFragment.ARG_SHOOF_ID));
        assertEquals(3, ((List<?>) episode.getSerializableExtra(VideoFragment.VIDEO_LIST)).size());
        // History is keyed by the series id 201, not by the episode id.
        assertNotNull(new HistoryRepository(RuntimeEnvironment.getApplication()).getById("201"));
    }

    @Test
    public void aPosterThatFailsToLoadIsAskedForAgainAfterAPauseAndTheDetailsStay() {
        // The poster path fails before the screen opens, so the first image request gets no image.
        backend.server().setFailure("/media/img/show-101.png", null);
        DetailsActivity activity = open("101");
        MovieDetailsFragment details = (MovieDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.details_frame);
        waitUntil("the details", () -> details.getAdapter().size() == 1);
        backend.waitForAnswers();
        // Once the backend has answered, exactly one poster request has been made and the row
        // still has no drawable.
        assertEquals(1, posterRequests());
        assertNull(((DetailsOverviewRow) details.getAdapter().get(0)).getImageDrawable());
        assertEquals("Iron Harbor", text(activity, R.id.movie_details_title));
        // The second request only comes after main-looper time passes; idleFor advances that clock
        // by five seconds to let it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("the poster to be asked for again", () -> posterRequests() == 2);
    }

    private long posterRequests() {
        // Counts only the poster path; the cover request ends in show-101-cover.png and so does
        // not match.
        return backend.server().getRequestLog().stream().filter(r -> r.endsWith("/media/img/show-101.png")).count();
    }

    /**
     * Opens the details screen as the browse, section and search screens do.
     */
    private DetailsActivity open(String showId) {
        // The background URL swaps "/tv/api/" in the TV base URL for the cover path, which for 101
        // ends in /media/img/show-101-cover.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("movieId", showId)
                .putExtra("backgroundUrl", backend.server().getTvBaseUrl().replace("/tv/api/", "/media/img/show-" + showId + "-cover.png"));
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static String text(DetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> actions(DetailsActivity activity) {
        // Idles the main looper so that a label change posted after a click is applied before the
        // buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup buttons = activity.findViewById(R.id.details_overview_actions);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            labels.add(((Button) buttons.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private static Button action(DetailsActivity activity, String label) {
        ViewGroup buttons = activity.findViewById(R.id.details_overview_actions);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(label)) {
                return (Button) buttons.getChildAt(i);
            }
        }
        // A missing button fails the test and names the label that was looked for.
        throw new AssertionError("No action " + label);
    }
}
