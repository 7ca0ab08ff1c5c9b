/*
 * Drives SearchFragment2 through its on-screen keyboard. key finds a button by its label anywhere
 * in the keyboard's view tree. press clicks that button, then waits until the request log holds
 * the matching SearchShows query and the grid's show ids equal the expected list. The tests type
 * and delete letters and open a result's details, send a query the server refuses, and hold
 * requests so that an older search is answered after a newer one. Each test sets the shared search
 * field before any helper runs.
 */
package com.brirovio.smarttv.ui.search;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFragment2Test {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    /**
     * Assigned by each test from MainScreen.choose; shownIds and press read it, so they must not
     * run before that assignment.
     */
    private SearchFragment2 search;

    /**
     * Searches depth first in child order, so a nested group is searched before its later
     * siblings, and the first Button whose text equals label wins.
     */
    private static Button key(ViewGroup keyboard, String label) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View child = keyboard.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(label)) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button key = key((ViewGroup) child, label);
                if (key != null) {
                    return key;
                }
            }
        }
        // No match gives null, so a caller that chains performClick fails with a
        // NullPointerException on an unknown label.
        return null;
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        // The adapter's items are null before the first answer arrives, and an empty list is
        // returned then, which the tests' "first shows" waits treat as not yet loaded.
        if (search.contentAdapterMovies.getItems() != null) {
            for (Show show : search.contentAdapterMovies.getItems()) {
                ids.add(show.getId());
            }
        }
        return ids;
    }

    /**
     * Presses a key of the on-screen keyboard and waits for the grid to show the shows found.
     */
    private void press(String label, String query, List<String> found) {
        key(search.keyboard, label).performClick();
        // The field is read right after the click, so the key must update the text at once, before
        // any request is answered.
        assertEquals(query, ((EditText) search.requireView().findViewById(R.id.editText)).getText().toString());
        waitUntil("the shows found for " + query, () -> backend.server().getRequestLog()
                .contains("127.0.0.1:" + backend.server().getPort() + "/api/MobileV3/Show/SearchShows?showName=" + query)
                && found.equals(shownIds()));
    }

    @Test
    public void theKeyboardTypesASearchAndAResultOpensItsDetails() {
        MainActivity main = MainScreen.start();
        search = (SearchFragment2) MainScreen.choose(main, "Search");
        waitUntil("the first shows", () -> !shownIds().isEmpty());

        // Each letter narrows the results: "o" finds fourteen shows, "or" five and "orb" only 108,
        // and deleting the b returns the five for "or".
        press("o", "o", List.of("101", "102", "104", "108", "111", "112", "113", "114", "115", "201", "202", "203", "204", "206"));
        press("r", "or", List.of("101", "108", "201", "204", "206"));
        press("b", "orb", List.of("108"));
        // The delete key is found by the app's string resource, so the test follows whatever label
        // that resource gives.
        press(main.getString(R.string.drawer_key_delete), "or", List.of("101", "108", "201", "204", "206"));
        press("b", "orb", List.of("108"));
        // With a single result, child 0 of the recycler view is the card of show 108.
        View result = search.recyclerview.getChildAt(0);
        assertEquals("Orbit of Ashes", ((TextView) result.findViewById(R.id.card_movie_title)).getText().toString());

        result.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the id under "movieId" and the cover URL on the server's plain
        // http port under "backgroundUrl".
        assertEquals("108", details.getStringExtra("movieId"));
        assertEquals("http://127.0.0.1:" + backend.server().getPort() + "/media/img/show-108-cover.png",
                details.getStringExtra("backgroundUrl"));
    }

    @Test
    public void aRefusedSearchShowsTheServersMessageAndKeepsTheResults() {
        MainActivity main = MainScreen.start();
        search = (SearchFragment2) MainScreen.choose(main, "Search");
        waitUntil("the first shows", () -> !shownIds().isEmpty());
        // Ids taken before the refused search, so the comparison after the toast shows that the
        // failure left the grid as it was.
        List<String> shown = shownIds();

        // The stand-in refuses a name of spaces alone.
        key(search.keyboard, main.getString(R.string.drawer_key_space)).performClick();
        // The toast carries the server's own message text rather than a message of the app.
        waitUntil("the server's message", () -> "Missing parameter showName".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, shownIds());
    }

    @Test
    public void anEarlierSearchAnsweredLateDoesNotReplaceTheNewerResults() {
        MainActivity main = MainScreen.start();
        search = (SearchFragment2) MainScreen.choose(main, "Search");
        waitUntil("the first shows", () -> !shownIds().isEmpty());

        // "o" is typed and its answer waits; "or" follows at once and is answered first.
        BackendRule.holdingRequests(() -> {
            key(search.keyboard, "o").performClick();
            BackendRule.holdingRequests(() -> key(search.keyboard, "r").performClick());
            // This wait runs inside the outer hold, so the "or" results must appear while the
            // answer for "o" is still held back.
            waitUntil("the shows found for or", () -> List.of("101", "108", "201", "204", "206").equals(shownIds()));
        });
        // Once the holds end, the late answer for "o" arrives; the grid must still show the five
        // "or" ids, not the fourteen for "o".
        backend.waitForAnswers("SearchShows");
        assertEquals(List.of("101", "108", "201", "204", "206"), shownIds());
    }
}
