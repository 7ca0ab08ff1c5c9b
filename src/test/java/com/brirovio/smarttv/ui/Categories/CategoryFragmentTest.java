/*
 * Opens the main screen on a landscape television configuration, picks the categories section and
 * waits until its list shows five category cards. It then checks their titles and clicks the third
 * card. That click must start the filter screen with a JSON filter carrying the category's id. The
 * test then starts that screen itself from the captured intent and waits for the backend's request
 * log to show a shows request for that category. waitUntil is used wherever the result depends on
 * answers from the backend arriving.
 */
package com.brirovio.smarttv.ui.Categories;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.response.Filter;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.ui.filter.FilterActivity;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CategoryFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCategoriesAndOneOpensTheFilterOnIt() {
        MainActivity main = MainScreen.start();
        CategoryFragment categories = (CategoryFragment) MainScreen.choose(main, "Categories");

        waitUntil("the categories", () -> categories.categoryList.getChildCount() == 5);
        assertEquals(List.of("Hollywood", "World Cinema", "Kids", "Documentaries", "Classics"), titles(categories));
        // The third card, Kids, must carry category id 3, as asserted below.
        categories.categoryList.getChildAt(2).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        // The filter travels as a JSON string under FilterActivity.FilterString, so Gson parses it
        // back to read the id.
        Filter filter = new Gson().fromJson(intent.getStringExtra(FilterActivity.FilterString), Filter.class);
        assertEquals(Integer.valueOf(3), filter.getCategoryId());
        // Robolectric only records the started intent, so the filter screen is built from it here
        // to check that it acts on the category.
        Robolectric.buildActivity(FilterActivity.class, intent).setup();
        // Log entries hold the host and port before the path, so the expected entry is built from
        // the server's port.
        waitUntil("the filter to ask for the category's shows", () -> backend.server().getRequestLog()
                .contains("127.0.0.1:" + backend.server().getPort() + "/api/MobileV3/Show/GetShows?categoryId=3"));
    }

    /**
     * Reads each card's title in child order, counting only the children the list currently holds.
     */
    private static List<String> titles(CategoryFragment categories) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.categoryList.getChildCount(); i++) {
            View card = categories.categoryList.getChildAt(i);
            titles.add(((TextView) card.findViewById(R.id.categoryTitle)).getText().toString());
        }
        return titles;
    }
}
