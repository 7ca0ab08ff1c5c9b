/*
 * Tests FilterActivity with the backend and the Screens rule chained around each test. Helpers
 * serialise a Filter into the intent, read the shown ids from the adapter and wait for an exact
 * ordered list of ids. letFirstLoadsIn waits out the two page-one requests made on opening, and
 * assertProgressShown checks the progress pane by the layout of its children. The tests cover each
 * control reloading page one with its query, paging to the end, a failed next page, leaving the
 * screen while it loads, and a chooser kept open across recreation.
 */
package com.brirovio.smarttv.ui.filter;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Filter;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.testing.Screens;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;
import com.brirovio.smarttv.utils.Constants;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private final BackendRule backend = new BackendRule();
    private final Screens screens = new Screens(backend);
    @Rule
    public final RuleChain rules = RuleChain.outerRule(backend).around(screens);

    private static Intent intent(Filter filter) {
        return new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra(FilterActivity.FilterString, new Gson().toJson(filter, Filter.class));
    }

    private FilterActivity open(Filter filter) {
        return screens.start(FilterActivity.class, intent(filter));
    }

    /** As the home screen's load-more opens it with a section's actions: newest movies. */
    private static Filter newestMovies() {
        return new Gson().fromJson("{\"isMovie\":true,\"sortType\":8}", Filter.class);
    }

    private boolean requested(String query) {
        // endsWith means the whole query, in its parameter order, must match the tail of a logged
        // request.
        return backend.server().getRequestLog().stream().anyMatch(request -> request.endsWith(query));
    }

    private static List<String> shown(FilterActivity screen) {
        List<String> ids = new ArrayList<>();
        // Items stay null until the first answer, which reads as an empty list.
        if (screen.contentAdapter.getItems() != null) {
            for (Show show : screen.contentAdapter.getItems()) {
                ids.add(show.getId());
            }
        }
        return ids;
    }

    private static void waitForShows(FilterActivity screen, String... ids) {
        // The list is compared in order, so a sort change that reorders the same shows counts as a
        // change.
        waitUntil("the shows " + List.of(ids), () -> shown(screen).equals(List.of(ids)));
    }

    /**
     * The screen asks for page one twice as it opens (the grid, then the controls' bind); both
     * answers are let in before the test goes on, so neither lands on a newer result.
     */
    private void letFirstLoadsIn() {
        // Exactly two GetShows requests must be logged before anything else is done.
        waitUntil("both first loads", () -> backend.server().getRequestLog().stream().filter(r -> r.contains("Show/GetShows")).count() == 2);
        // A 300 ms wall-clock margin lets both answers be applied before the test changes a
        // control.
        long settle = System.currentTimeMillis() + 300;
        waitUntil("the first loads to be applied", () -> System.currentTimeMillis() > settle);
    }

    /**
     * The progress bar shows beside the pane that slides off it, and is covered while the pane is
     * closed.
     */
    private static void assertProgressShown(FilterActivity screen, boolean shown) {
        assertEquals(shown, screen.progressBarPane.isOpen());
        // Child 1 is the pane's covering panel; when open, its left edge sits at or right of the
        // progress bar's right edge, and when closed it is at 0.
        int coveredFrom = screen.progressBarPane.getChildAt(1).getLeft();
        assertEquals(shown, coveredFrom >= screen.progressBar.getRight());
        assertEquals(shown, coveredFrom > 0);
    }

    private static void choose(FilterActivity screen, View control, String label) {
        // The click opens the chooser dialog, and the label is then picked from it.
        control.performClick();
        Screens.choose(screen.getSupportFragmentManager(), label);
    }

    @Test
    public void typeGenreSortAndYearEachReloadTheFirstPage() {
        // As the categories screen opens it: a filter with only the category, no sort.
        Filter category = new Filter();
        category.setCategoryId(1);
        FilterActivity screen = open(category);
        // Category 1 with no type yields ten shows, seven movies followed by three series.
        waitForShows(screen, "101", "103", "104", "108", "112", "114", "116", "201", "202", "203");
        letFirstLoadsIn();

        // Choosing movies drops the three series.
        screen.btnMovie.performClick();
        waitForShows(screen, "101", "103", "104", "108", "112", "114", "116");
        // The genre control only becomes visible after a type is chosen, so the test waits for it.
        waitUntil("the genres", () -> screen.layoutGenre.getVisibility() == View.VISIBLE);
        choose(screen, screen.layoutGenre, "Drama");
        waitForShows(screen, "101", "112");
        assertEquals("Drama", screen.txtGenre.getText().toString());

        screen.layoutSort.performClick();
        // The sort chooser must offer eight options.
        assertEquals(8, Screens.chooserList(screen.getSupportFragmentManager()).getAdapter().getItemCount());
        Screens.choose(screen.getSupportFragmentManager(), "Year, oldest first");
        // Oldest first turns 101, 112 into 112, 101.
        waitForShows(screen, "112", "101");
        assertEquals("Year, oldest first", screen.txtSort.getText().toString());

        choose(screen, screen.layoutYear, "2019");
        waitForShows(screen, "101");
        assertEquals("2019", screen.txtYear.getText().toString());
        // The request carries every choice at once: category, year, type, the sort as sortType=1
        // and Drama as genreId=2.
        assertTrue(requested("/api/MobileV3/Show/GetShows?categoryId=1&year=2019&isMovie=true&sortType=1&genreId=2"));

        // Switching to TV shows while Drama and 2019 stay chosen yields no shows, which must empty
        // the grid and raise the no-data toast.
        screen.btnTvShow.performClick();
        waitForShows(screen);
        waitUntil("the empty result to be told", () -> RuntimeEnvironment.getApplication().getString(R.string.filter_no_data)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLastAndAShowOpensItsDetails() {
        FilterActivity screen = open(newestMovies());
        waitUntil("the first page", () -> shown(screen).size() == 12);
        letFirstLoadsIn();
        shadowOf(Looper.getMainLooper()).idle();
        // After the first page settles, no next-page load may be in progress.
        assertFalse(screen.recyclerView.isLoadingMore());

        // The next page's request waits until the progress pane has been seen.
        BackendRule.holdingRequests(() -> {
            // Scrolling to the last of the twelve shows starts the next page; holding requests
            // keeps its answer out until the pane is checked.
            screen.recyclerView.scrollToPosition(11);
            MainScreen.settle(screen.progressBarPane);
            assertProgressShown(screen, true);
        });
        // Five more shows arrive, 17 in all, after which the grid reports no more data.
        waitUntil("the second page", () -> shown(screen).size() == 17);
        MainScreen.settle(screen.progressBarPane);
        assertProgressShown(screen, false);
        assertTrue(requested("/api/MobileV3/Show/GetShows?isMovie=true&sortType=8&pageNumber=2"));
        assertFalse(screen.recyclerView.hasMoreData());
        // Scrolling to the new last item must not start another load.
        screen.recyclerView.scrollToPosition(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.recyclerView.isLoadingMore());

        Show last = screen.contentAdapter.getItems().get(16);
        // Clicking the last show must open its details with its id and cover URL.
        screen.recyclerView.findViewHolderForAdapterPosition(16).itemView.performClick();
        Intent details = Screens.nextStarted(screen, ShowDetailsActivity.class);
        assertEquals(last.getId(), details.getStringExtra(ShowDetailsActivity.MOVIE_ID));
        assertEquals(last.getCoverPhotoUrl(), details.getStringExtra(ShowDetailsActivity.BACKGROUND_URL));
    }

    @Test
    public void aNextPageThatFailsClosesTheLoadingPaneAndLeavesTheGridAsItWas() {
        FilterActivity screen = open(newestMovies());
        waitUntil("the first page", () -> shown(screen).size() == 12);
        letFirstLoadsIn();

        // From here every GetShows request fails with this message.
        backend.server().setFailure("Show/GetShows", "Try again later");
        screen.recyclerView.scrollToPosition(11);
        waitUntil("the failure to be told", () -> "Try again later".equals(ShadowToast.getTextOfLatestToast()));
        MainScreen.settle(screen.progressBarPane);
        backend.waitForAnswers();
        assertProgressShown(screen, false);
        assertFalse(screen.progressBar.hasFocus());
        assertEquals(12, shown(screen).size());
        // The failed page is asked for once, with no retry.
        assertEquals(1, backend.server().getRequestLog().stream().filter(r -> r.endsWith("pageNumber=2")).count());
    }

    @Test
    public void leavingTheScreenWhileItLoadsSendsAndTellsNothingMore() {
        // Offline, every request fails.
        Constants.BASE_URL = backend.server().getApiBaseUrl() + "offline/";
        // Requests are held through the whole lifecycle, so the screen is destroyed before any
        // could go out; an empty log and no toast then show that it sent and told nothing.
        BackendRule.holdingRequests(() -> Robolectric.buildActivity(FilterActivity.class, intent(newestMovies()))
                .setup().pause().stop().destroy());
        backend.waitForAnswers();
        assertEquals(List.of(), backend.server().getRequestLog());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anOpenChooserIsKeptWhenTheScreenIsRecreated() {
        // Built directly rather than through Screens, so the controller is at hand for recreate().
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class, intent(newestMovies())).setup();
        waitUntil("the first page", () -> shown(controller.get()).size() == 12);
        controller.get().layoutYear.performClick();
        assertNotNull(Screens.chooserList(controller.get().getSupportFragmentManager()));

        // The fragment manager must restore the chooser under its "ChooserDialog" tag, and the new
        // screen must load its first page again.
        controller.recreate();
        FilterActivity screen = controller.get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("ChooserDialog"));
        waitUntil("the first page again", () -> shown(screen).size() == 12);
        // This screen was not started through Screens, so the test takes it down itself.
        controller.pause().stop().destroy();
    }
}
