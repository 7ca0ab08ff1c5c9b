/*
 * Drives the sticky home screen inside the main activity under Robolectric against the local
 * backend of BackendRule, and checks what it shows, where D-pad keys move focus, when the trailer
 * starts and which screens clicks open. Each test first starts the main screen, through openHome
 * or MainScreen.start, and the helpers card, shownIds, text and focusedCard read the home fragment
 * found there, so they only work after that. Backend state such as the section count or a failing
 * endpoint is set before the start, since the sections are asked for as the screen opens. Waiting
 * is done by polling with waitUntil or by advancing the paused main looper by hand.
 */
package com.brirovio.smarttv.ui.home;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Filter;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.ui.filter.FilterActivity;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentStickyTest {

    /**
     * Ids of the first section's row in order; whole rows are compared against this list, so both
     * the six entries and their order matter.
     */
    private static final List<String> FEATURED = List.of("101", "201", "104", "203", "108", "206");

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    private MainActivity main;
    private HomeFragmentSticky home;

    /**
     * Starts the main screen, takes the fragment in the content container, and waits for its
     * adapter to hold at least one item before settling the sliding pane, so each test begins with
     * a filled row and the drawer at rest.
     */
    private void openHome() {
        main = MainScreen.start();
        home = (HomeFragmentSticky) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        waitUntil("the sections to be shown", () -> home.contentAdapter.getItemCount() > 0);
        MainScreen.settle(main.findViewById(R.id.SlidingPane));
    }

    /**
     * The card of the row's show at position, once the row has settled.
     */
    private View card(int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // the wait covers both the animation and the layout before the holder is dereferenced.
        waitUntil("the row to settle", () -> !home.sectionList.isAnimating()
                && home.sectionList.findViewHolderForAdapterPosition(position) != null);
        return home.sectionList.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A null item, which marks the load-more card, is kept as null so its place at the end of a
     * row can be asserted.
     */
    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (Show show : home.contentAdapter.getItems()) {
            ids.add(show == null ? null : show.getId());
        }
        return ids;
    }

    private String text(int id) {
        return ((TextView) home.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Media address on the backend's plain http port, the form the details intent carries for
     * images.
     */
    private String media(String path) {
        return "http://127.0.0.1:" + backend.server().getPort() + "/media/" + path;
    }

    /** The row's position of the card that has focus; fails when focus is outside the row. */
    private int focusedCard() {
        View focus = MainScreen.focus(main);
        // The parent check runs first, so focus on a nested view or in the drawer fails with this
        // message instead of reaching getChildAdapterPosition.
        assertTrue("focus in the row", focus != null && focus.getParent() == home.sectionList);
        return home.sectionList.getChildAdapterPosition(focus);
    }

    @Test
    @Config(qualifiers = MainScreen.TV)
    public void showsTheSectionsAndDpadMovesAlongAndBetweenThem() {
        openHome();

        // The exact query string is matched, so the first page with 20 shows per section must be
        // asked for with its parameters in this order.
        assertTrue(backend.server().getRequestLog().contains(
                "127.0.0.1:" + backend.server().getPort() + "/api/MobileV3/Sections/GetAll?pageNumber=1&showsPerSection=20&target=1"));
        assertEquals(FEATURED, shownIds());
        assertEquals("Featured", text(R.id.header_title));
        assertEquals("New Movies", text(R.id.header_title_next));
        assertEquals(0, focusedCard());

        // Down moves to the next section, so all three header titles shift by one.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("New Movies", text(R.id.header_title));
        assertEquals("Featured", text(R.id.header_title_prev));
        assertEquals("Action Movies", text(R.id.header_title_next));
        // New Movies has actions, so its row ends with the load-more card.
        assertEquals("108", shownIds().get(0));
        assertNull(shownIds().get(shownIds().size() - 1));

        // Right and left move card by card, to the load-more card and back.
        int last = shownIds().size() - 1;
        // Changing section puts focus back on the row's first card.
        assertEquals(0, focusedCard());
        // Each press must move exactly one card; for a row of 7 items, six Right presses reach
        // position 6, the load-more card, and six Left presses come back to 0.
        for (int card = 1; card <= last; card++) {
            MainScreen.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(card, focusedCard());
        }
        for (int card = last - 1; card >= 0; card--) {
            MainScreen.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(card, focusedCard());
        }

        // Up returns to the first section; with none before it the previous title is empty, and
        // the featured row and card 0 are restored.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Featured", text(R.id.header_title));
        assertEquals("", text(R.id.header_title_prev));
        assertEquals("New Movies", text(R.id.header_title_next));
        assertEquals(FEATURED, shownIds());
        assertEquals(0, focusedCard());
    }

    @Test
    @Config(qualifiers = MainScreen.TV)
    public void aSingleSectionIsShownWithNoNextOne() {
        // Set before the start, because the sections are fetched as the screen opens.
        backend.server().setSectionCount(1);
        openHome();

        assertEquals(FEATURED, shownIds());
        assertEquals("Featured", text(R.id.header_title));
        assertEquals("", text(R.id.header_title_next));
        // With one section there is no next title and Down has nowhere to go, so the header and
        // focus stay as they were.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Featured", text(R.id.header_title));
        assertEquals(0, focusedCard());
    }

    @Test
    public void focusingAShowFillsTheInfoPanelAndAfterASecondPlaysItsTrailer() {
        openHome();
        View first = card(0);
        // Focus comes to the row from the drawer first, as from the remote.
        first.requestFocus();
        // Idling runs the work posted by the first focus, so the timed focus change below starts
        // from a settled row.
        shadowOf(Looper.getMainLooper()).idle();

        long focusedAt = SystemClock.uptimeMillis();
        card(1).requestFocus();
        // Advances the paused clock in 16 ms steps and stops at the first step where the player
        // exists, so trailerAfter is exact to one step; if the delay were 1000 ms, the 63rd step,
        // at 1008 ms, would first see it, and the 3000 ms cap keeps the loop finite.
        while (home.player == null && SystemClock.uptimeMillis() - focusedAt < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        long trailerAfter = SystemClock.uptimeMillis() - focusedAt;
        assertTrue("trailer after " + trailerAfter + " ms", trailerAfter >= 1000 && trailerAfter < 3000);
        // The stand-in links trailers to its https side, which Show.getTrailerLink() keeps.
        assertEquals(Uri.parse("https://127.0.0.1:" + backend.server().getHttpsPort() + "/media/video/trailer-201.mp4"),
                home.player.getCurrentMediaItem().localConfiguration.uri);
        // Home starts the trailer again whenever the card's focus changes, so its player is read anew.
        waitUntil("the trailer to play", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Ready with at least a second played shows the trailer was fetched and decoded, not
            // only handed to the player.
            return home.player != null && home.player.getPlaybackState() == Player.STATE_READY && home.player.getCurrentPosition() >= 1_000;
        });
        // The info panel is filled from card 1, show 201.
        assertEquals("Three families, one fishing town, and the secrets its harbor keeps.", text(R.id.textDescription));
        assertEquals("2017", text(R.id.releaseDateText));
        assertTrue(backend.server().getRequestLog().contains("127.0.0.1:" + backend.server().getPort() + "/media/img/show-201-logo.png"));
        // The logo takes the title's place; while it can't be shown, the title is.
        waitUntil("the logo or the title", () -> home.info_image.getDrawable() != null
                || (home.textTitle.getVisibility() == View.VISIBLE && "HARBOR LIGHTS".equals(text(R.id.textTitle))));
    }

    @Test
    public void clickingAShowOpensItsDetails() {
        openHome();

        // Card 1 is show 201; its cover and logo travel to the details screen as full media
        // addresses.
        card(1).performClick();

        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("movieId"));
        assertEquals(media("img/show-201-cover.png"), details.getStringExtra("backgroundUrl"));
        assertEquals(media("img/show-201-logo.png"), details.getStringExtra("iconUrl"));
    }

    @Test
    public void loadMoreOpensTheFilterWithTheSectionsActions() {
        openHome();
        // Down moves to New Movies, whose row ends in the load-more card.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_DOWN);

        int last = home.contentAdapter.getItemCount() - 1;
        // Scrolling and then idling lays out the last card, so its holder exists for the click.
        home.sectionList.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        home.sectionList.findViewHolderForAdapterPosition(last).itemView.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        // The filter travels as Gson JSON under FilterActivity.FilterString; the section's actions
        // give isMovie true and sortType 8.
        Filter filter = new Gson().fromJson(intent.getStringExtra(FilterActivity.FilterString), Filter.class);
        assertEquals(Boolean.TRUE, filter.isMovie());
        assertEquals(Integer.valueOf(8), filter.getSortType());
        // Starting the filter screen from that same intent checks the two values come back out as
        // the query of its shows request.
        Robolectric.buildActivity(FilterActivity.class, intent).setup();
        waitUntil("the filter to ask for the section's shows", () -> backend.server().getRequestLog()
                .contains("127.0.0.1:" + backend.server().getPort() + "/api/MobileV3/Show/GetShows?isMovie=true&sortType=8"));
    }

    @Test
    public void anErrorReplyShowsItsMessage() {
        // The failure is set before the start, so the first sections request gets the error reply
        // whose message is then shown as a toast.
        backend.server().setFailure("Sections/GetAll", "Sections are being updated");
        main = MainScreen.start();

        waitUntil("the message", () -> "Sections are being updated".equals(ShadowToast.getTextOfLatestToast()));
        HomeFragmentSticky home = (HomeFragmentSticky) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        // After the error no sections are added, so the adapter stays empty.
        assertEquals(0, home.contentAdapter.getItemCount());
    }
}
