/*
 * Opens SearchActivity directly, types "harbor" into the leanback search editor and waits for one
 * result row. It checks the request path, the row's header and the two shows in that row.
 * Selecting the second show must then set a bitmap background through BackgroundManager, and
 * clicking it must start DetailsActivity with that show's id and cover URL.
 */
package com.brirovio.smarttv.ui.search;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Rows;
import com.brirovio.smarttv.ui.details.DetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    @Test
    public void typedTextFillsTheResultRowWhoseShowsSetTheBackgroundAndOpenTheirDetails() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_frame);

        ((EditText) activity.findViewById(R.id.lb_search_text_editor)).setText("harbor");
        // The size counts rows, not shows: one row holds all the results.
        waitUntil("the results", () -> search.getResultsAdapter().size() == 1);
        assertTrue(backend.server().getRequestLog().stream().anyMatch(r -> r.endsWith("/Show/SearchShows?showName=harbor")));
        ListRow row = (ListRow) search.getResultsAdapter().get(0);
        assertEquals("Search results", row.getHeaderItem().getName());
        ObjectAdapter results = row.getAdapter();
        assertEquals(2, results.size());
        assertEquals("Iron Harbor", ((Show) results.get(0)).getTitle());
        assertEquals("Harbor Lights", ((Show) results.get(1)).getTitle());

        // Arguments are row then column, so row 0, column 1 is Harbor Lights, the show with id
        // 201.
        Rows.select(search.getRowsSupportFragment(), 0, 1);
        // The background is set asynchronously, so the test waits for the drawable rather than
        // asserting at once.
        waitUntil("the cover as background", () -> BackgroundManager.getInstance(activity).getDrawable() instanceof BitmapDrawable);
        Rows.click(search.getRowsSupportFragment(), 0, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("movieId"));
        // The extra must equal the cover URL the Show itself reports.
        assertEquals(((Show) results.get(1)).getCoverPhotoUrl(), details.getStringExtra("backgroundUrl"));
    }
}
