/*
 * Tests SectionActivity for section 9, titled "Latest". Its fragment shows one row named after the
 * section and loads the section's shows a page at a time as the selection nears the loaded end of
 * the row. A second test points the app's base URL at an offline path so requests fail. It checks
 * the error toast and one retry after a pause, then checks that a screen destroyed while its
 * request is held adds no request and shows no toast. Both tests count section requests by
 * filtering the request log for GetSectionsSection.
 */
package com.brirovio.smarttv.ui.section;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Rows;
import com.brirovio.smarttv.ui.details.DetailsActivity;
import com.brirovio.smarttv.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class SectionFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    /**
     * Builds the activity without creating it, so each test drives the lifecycle itself.
     */
    private static ActivityController<SectionActivity> section() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class)
                .putExtra("sectionId", "9").putExtra("sectionTitle", "Latest");
        return Robolectric.buildActivity(SectionActivity.class, intent);
    }

    /** Every request of the app fails, as when the device is offline. */
    private void offline() {
        // BASE_URL is static, so the change reaches every request the app builds after this call.
        Constants.BASE_URL = backend.server().getApiBaseUrl() + "offline/";
    }

    private long sectionRequests() {
        // Counts each logged section request, whether or not it succeeded.
        return backend.server().getRequestLog().stream().filter(r -> r.contains("GetSectionsSection")).count();
    }

    @Test
    public void sectionLoadsItsNextPageAsTheSelectionNearsTheEnd() {
        SectionActivity activity = section().setup().get();
        SectionFragment section = (SectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.section_frame);
        // The adapter is null until the fragment builds it; size 1 is the single section row.
        waitUntil("the first page", () -> section.getAdapter() != null && section.getAdapter().size() == 1);
        ListRow row = (ListRow) section.getAdapter().get(0);
        assertEquals("Latest", row.getHeaderItem().getName());
        ObjectAdapter shows = row.getAdapter();

        // The server pages the section's 25 shows by 20; selecting within 10 of the loaded end asks
        // for the next page.
        waitUntil("the first page's shows", () -> shows.size() == 20);
        // Column 9 is eleven shows from the loaded end of 20, so no request is sent. Column 10 is
        // within ten, so it asks for page 2, whose five shows bring the row to 25.
        Rows.select(section.getRowsSupportFragment(), 0, 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, shows.size());
        Rows.select(section.getRowsSupportFragment(), 0, 10);
        waitUntil("the second page", () -> shows.size() == 25);
        // Each query string names the section and a page number counted from 1, and no page is
        // asked for twice.
        assertEquals(List.of("id=9&pageNumber=1", "id=9&pageNumber=2"), backend.server().getRequestLog().stream()
                .filter(r -> r.contains("GetSectionsSection")).map(r -> r.substring(r.indexOf('?') + 1)).collect(Collectors.toList()));
        // 25 distinct ids show that page 2 appended new shows rather than repeating page 1.
        assertEquals(25, IntStream.range(0, 25).mapToObj(i -> ((Show) shows.get(i)).getId()).distinct().count());

        Rows.click(section.getRowsSupportFragment(), 0, 12);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(((Show) shows.get(12)).getId(), details.getStringExtra("movieId"));
    }

    @Test
    public void aSectionThatCannotLoadIsAskedAgainAfterAPauseAndLeavingWhileItLoadsIsQuiet() {
        offline();
        ActivityController<SectionActivity> first = section().setup();
        // After the first failure there is exactly one request and one toast, which carries the
        // app's error message.
        waitUntil("the error", () -> ShadowToast.shownToastCount() > 0);
        backend.waitForAnswers();
        assertEquals(1, sectionRequests());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(first.get().getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        // Advancing the main looper's clock by five seconds brings the retry, so the test needs no
        // wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("the section to be asked again", () -> sectionRequests() == 2);
        backend.waitForAnswers();
        // The first screen is destroyed before the second part, so its retries cannot add to the
        // counts below.
        first.pause().stop().destroy();

        // Left while its request waits, the screen sends it no more and hears no answer.
        ShadowToast.reset();
        // The whole lifecycle runs while requests are held, so the screen is destroyed before its
        // request can be answered.
        BackendRule.holdingRequests(() -> section().setup().pause().stop().destroy());
        backend.waitForAnswers();
        // This is the same pause that brought the retry above; after it the count must still equal
        // the first screen's two requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        backend.waitForAnswers();
        assertEquals(2, sectionRequests());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
