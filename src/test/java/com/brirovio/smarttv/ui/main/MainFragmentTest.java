/*
 * Tests the leanback browse screen, MainFragment, shown in the main activity against the local
 * backend: rows built from the sections, the favourite and history tables and the TV channel
 * categories, and the screens its cards, search orb and channels open. Rows are read through the
 * fragment's adapter, where each is a ListRow whose own adapter holds the cards, and Rows.select
 * and Rows.click act on the rows fragment by row and column. Changes made through the repositories
 * reach the rows asynchronously, so each one is followed by a poll.
 */
package com.brirovio.smarttv.ui.main;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;

import com.brirovio.smarttv.networks.response.Show;
import com.brirovio.smarttv.room.History;
import com.brirovio.smarttv.room.HistoryRepository;
import com.brirovio.smarttv.room.ShowRepository;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Rows;
import com.brirovio.smarttv.testing.Screens;
import com.brirovio.smarttv.ui.details.DetailsActivity;
import com.brirovio.smarttv.ui.favorite.FavoriteFragment;
import com.brirovio.smarttv.ui.search.SearchActivity;
import com.brirovio.smarttv.ui.section.SectionActivity;
import com.brirovio.smarttv.ui.video.TvVideoFragment;
import com.brirovio.smarttv.ui.video.VideoActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    @Test
    public void browseShowsSectionsFavoritesHistoryAndChannelsAndOpensTheirScreens() throws Exception {
        MainActivity main = Screens.showInMain(new MainFragment());
        MainFragment browse = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // The Sports row comes from the channels request; waiting for it lets the whole row list
        // be compared at once.
        waitUntil("the channel rows", () -> titles(browse).contains("Sports"));

        // The first TV category goes in at position 4, the others after Favorite and History.
        assertEquals(List.of("Featured", "New Movies", "Action Movies", "Top Rated Series", "News", "Comedy", "Kids",
                "Documentaries", "Classics", "Latest", "Favorite", "History", "Sports", "Kids"), titles(browse));
        // Each section row ends in the card of its section, which opens that section.
        int[] sectionRows = {0, 1, 2, 3, 5, 6, 7, 8, 9};
        // Row 4 is the first TV category, News, so the section rows skip it; section ids run 1 to
        // 9 in row order, for example i = 4 is row 5 and section 5.
        for (int i = 0; i < sectionRows.length; i++) {
            ObjectAdapter shows = items(browse, sectionRows[i]);
            assertEquals(String.valueOf(i + 1), ((Show) shows.get(shows.size() - 1)).getSectionId());
        }
        ObjectAdapter featured = items(browse, 0);
        // Six shows plus the section card give seven items, so column 6 is that card.
        assertEquals(7, featured.size());
        Rows.click(browse.getRowsSupportFragment(), 0, 6);
        Intent section = shadowOf(main).getNextStartedActivity();
        assertEquals(SectionActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("1", section.getStringExtra("sectionId"));
        assertEquals("Featured", section.getStringExtra("sectionTitle"));

        // The search orb opens the search screen.
        browse.getTitleViewAdapter().getSearchAffordanceView().performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Selecting a show puts its cover behind the rows, and a channel takes it away again;
        // choosing a show opens its details.
        Rows.select(browse.getRowsSupportFragment(), 0, 0);
        waitUntil("the cover as background", () -> BackgroundManager.getInstance(main).getDrawable() instanceof BitmapDrawable);
        // Checked at once, without polling: selecting a channel sets the colour background on
        // selection itself.
        Rows.select(browse.getRowsSupportFragment(), 4, 0);
        assertTrue(BackgroundManager.getInstance(main).getDrawable() instanceof ColorDrawable);
        // Column 1 is a different show, so its cover has to be loaded again.
        Rows.select(browse.getRowsSupportFragment(), 0, 1);
        waitUntil("the cover as background", () -> BackgroundManager.getInstance(main).getDrawable() instanceof BitmapDrawable);
        Rows.click(browse.getRowsSupportFragment(), 0, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("movieId"));
        // The details intent carries the show's cover address as its background.
        assertEquals(((Show) featured.get(0)).getCoverPhotoUrl(), details.getStringExtra("backgroundUrl"));

        // Favorite and History follow their tables.
        ShowRepository favourites = new ShowRepository(RuntimeEnvironment.getApplication());
        // Inserts into the favourite and history tables reach rows 10 and 11, Favorite and
        // History.
        favourites.insert((Show) featured.get(1));
        new HistoryRepository(RuntimeEnvironment.getApplication()).insert(History.Create((Show) featured.get(0)));
        waitUntil("the favourite and the played show", () -> items(browse, 10).size() == 1 && items(browse, 11).size() == 1);
        assertEquals("201", ((Show) items(browse, 10).get(0)).getId());
        assertEquals("101", ((Show) items(browse, 11).get(0)).getId());
        // Deleting the stored row found by id 201 must empty the Favorite row again.
        favourites.delete(favourites.getById("201"));
        waitUntil("the favourite to leave", () -> items(browse, 10).size() == 0);

        // Choosing a channel plays its stream in the video screen.
        Rows.click(browse.getRowsSupportFragment(), 4, 1);
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), channel.getComponent().getClassName());
        assertTrue(channel.getBooleanExtra("isTv", false));
        assertEquals("Business Now", channel.getStringExtra("tvTitle"));
        // The expected stream address is the backend's TV base address with the api path swapped
        // for the live playlist's media path.
        String link = backend.server().getTvBaseUrl().replace("/tv/api/", "/media/live/news-2.m3u8");
        assertEquals(link, channel.getStringExtra("tvUrl"));
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, channel).setup();
        TvVideoFragment fragment = (TvVideoFragment) video.get().getSupportFragmentManager().getFragments().get(0);
        // TvVideoFragment keeps its player in a private field, read here by reflection to check
        // the media item's address and HLS mime type.
        Field field = TvVideoFragment.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        MediaItem item = ((ExoPlayer) field.get(fragment)).getCurrentMediaItem();
        assertEquals(link, item.localConfiguration.uri.toString());
        assertEquals(MimeTypes.APPLICATION_M3U8, item.localConfiguration.mimeType);
        // A request for the playlist in the log shows the player actually fetched it.
        waitUntil("the player to fetch the channel", () -> backend.server().getRequestLog().stream().anyMatch(r -> r.endsWith("/media/live/news-2.m3u8")));
        video.pause().stop().destroy();
    }

    @Test
    public void withOneSectionTheChannelsFollowItAndACardUsedAgainShowsNoEarlierRate() {
        backend.server().setSectionCount(1);
        MainActivity main = Screens.showInMain(new MainFragment());
        MainFragment browse = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        waitUntil("the channel rows", () -> titles(browse).contains("Sports"));
        // With one section the rows are Featured, then Favorite and History, then the channel
        // categories, so News now follows History.
        assertEquals(List.of("Featured", "Favorite", "History", "News", "Sports", "Kids"), titles(browse));

        // The favourite's card is used again for the next favourite, which has no rate.
        ShowRepository favourites = new ShowRepository(RuntimeEnvironment.getApplication());
        // The first featured show, id 101, becomes the only favourite, and its card shows the rate
        // 7.4.
        favourites.insert((Show) items(browse, 0).get(0));
        Rows.select(browse.getRowsSupportFragment(), 1, 0);
        waitUntil("the favourite's rate", () -> "7.4".equals(favouriteCardText(browse, R.id.card_movie_imdb_rate)));
        favourites.delete(favourites.getById("101"));
        waitUntil("the favourite to leave", () -> items(browse, 1).size() == 0);
        // A second of idle lets the row finish removing the card before the next favourite is
        // inserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Show unrated = (Show) items(browse, 0).get(1);
        // A rate of "0" is the unrated case; the card's rate text must be empty, not the 7.4 left
        // from its earlier use.
        unrated.setRate("0");
        favourites.insert(unrated);
        waitUntil("the next favourite", () -> unrated.getTitle().equals(favouriteCardText(browse, R.id.card_movie_title)));
        assertEquals("", favouriteCardText(browse, R.id.card_movie_imdb_rate));
    }

    @Test
    public void aFailingServerIsAskedAgainAfterAPause() {
        MainActivity main = Screens.showInMain(new FavoriteFragment());
        backend.server().setUnavailable("Sections/GetAll");
        // The browse screen replaces Favorites only after the endpoint is made unavailable, so its
        // first sections request already fails.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_container, new MainFragment()).commitNow();

        waitUntil("the error message", () -> main.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast()));
        backend.waitForAnswers();
        // The error shows after two requests; a third is made only after five seconds of idle.
        assertEquals(2, sectionRequests());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("the sections to be asked again", () -> sectionRequests() == 3);
    }

    private long sectionRequests() {
        // Counts every sections request in the log whatever its parameters.
        return backend.server().getRequestLog().stream().filter(r -> r.contains("/Sections/GetAll?")).count();
    }

    private static String favouriteCardText(MainFragment browse, int id) {
        // Text of a view in the first card of row 1, Favorite; it is null while that row or card
        // has no holder, so polls keep waiting.
        ListRowPresenter.ViewHolder row = (ListRowPresenter.ViewHolder) browse.getRowsSupportFragment().getRowViewHolder(1);
        RecyclerView.ViewHolder card = row == null ? null : row.getGridView().findViewHolderForAdapterPosition(0);
        return card == null ? null : ((TextView) card.itemView.findViewById(id)).getText().toString();
    }

    private static List<String> titles(MainFragment browse) {
        List<String> titles = new ArrayList<>();
        ObjectAdapter rows = browse.getAdapter();
        // rows is null until the fragment has an adapter, which gives an empty list.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            titles.add(((ListRow) rows.get(i)).getHeaderItem().getName());
        }
        return titles;
    }

    private static ObjectAdapter items(MainFragment browse, int row) {
        // Cards of the given row; row indexes follow the order that titles returns.
        return ((ListRow) browse.getAdapter().get(row)).getAdapter();
    }
}
