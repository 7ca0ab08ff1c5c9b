package com.brirovio.smarttv.ui.section;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class SectionFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    @Test
    public void sectionLoadsItsNextPageAsTheSelectionNearsTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class)
                .putExtra("sectionId", "2").putExtra("sectionTitle", "New Movies");
        SectionActivity activity = Robolectric.buildActivity(SectionActivity.class, intent).setup().get();
        SectionFragment section = (SectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.section_frame);
        waitUntil("the first page", () -> section.getAdapter() != null && section.getAdapter().size() == 1);
        ListRow row = (ListRow) section.getAdapter().get(0);
        assertEquals("New Movies", row.getHeaderItem().getName());
        ObjectAdapter shows = row.getAdapter();

        // The server pages New Movies' 17 shows by 10, and the selection starts within 10 of the end.
        waitUntil("the second page", () -> shows.size() == 17);
        assertEquals(List.of("id=2&pageNumber=1", "id=2&pageNumber=2"), backend.server().getRequestLog().stream()
                .filter(r -> r.contains("GetSectionsSection")).map(r -> r.substring(r.indexOf('?') + 1)).collect(Collectors.toList()));
        assertEquals(17, IntStream.range(0, 17).mapToObj(i -> ((Show) shows.get(i)).getId()).distinct().count());

        Rows.click(section.getRowsSupportFragment(), 0, 12);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(((Show) shows.get(12)).getId(), details.getStringExtra("movieId"));
    }
}
