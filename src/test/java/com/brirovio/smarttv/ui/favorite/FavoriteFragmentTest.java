/*
 * Opens the favourites section, waits for its empty-state text, then stores a show straight into
 * the fragment's repository as the details screen's watch-list button would. The list must pick up
 * the change by itself: one poster appears and the empty text is hidden. Clicking the poster must
 * start the show details screen with the show's id, cover URL and logo URL.
 */
package com.brirovio.smarttv.ui.favorite;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheWatchListAsItChangesAndAPosterOpensItsDetails() {
        MainActivity main = MainScreen.start();
        FavoriteFragment favorites = (FavoriteFragment) MainScreen.choose(main, "Favorites");
        waitUntil("the empty watch list", () -> favorites.emptyText.getVisibility() == View.VISIBLE);

        // What the details screen's watch-list button stores.
        String img = "http://127.0.0.1:" + backend.server().getPort() + "/media/img/show-101";
        favorites.showRepository.insert(new Show("101", "Iron Harbor", "7.4", "2019", 15230,
                img + ".png", img + "-small.png", img + "-cover.png", img + "-logo.png"));
        // No reload is triggered, so the poster appears only if the list follows the repository's
        // changes.
        waitUntil("the stored show", () -> favorites.favoriteList.getChildCount() == 1);
        assertEquals(View.GONE, favorites.emptyText.getVisibility());
        View poster = favorites.favoriteList.getChildAt(0);
        assertEquals("Iron Harbor", ((TextView) poster.findViewById(R.id.card_movie_title)).getText().toString());

        poster.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("movieId"));
        // The details screen gets the cover URL as its background and the logo URL as its icon.
        assertEquals(img + "-cover.png", details.getStringExtra("backgroundUrl"));
        assertEquals(img + "-logo.png", details.getStringExtra("iconUrl"));
    }
}
