/*
 * Robolectric tests of live TV on a 960×540 dp landscape television screen, against the local
 * server that BackendRule runs. The first test opens TvFragment's category rows and clicks a card.
 * It then builds ActivityTvPlayer from the intent that click started and drives its lifecycle
 * through an ActivityController. The other two tests start ActivityTvPlayer directly, with a JSON
 * category in the TV_CATEGORY extra. The shared helpers read the live player from the player view,
 * build stream URLs from the server's TV base URL, and send remote keys through the window.
 */
package com.brirovio.smarttv.ui.tv;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.Players;
import com.brirovio.smarttv.testing.Screens;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvFragmentTest {

    /**
     * The rule's server also records every request path, which the logo check below searches.
     */
    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    @Test
    public void liveTvPlaysTheChosenChannelSwitchesInItsOverlayAndRebuildsThePlayerOnReturn() {
        MainActivity main = Screens.showInMain(new TvFragment());
        ViewGroup categories = main.findViewById(R.id.headers_list);
        // Categories arrive from the server asynchronously, so the test polls until all three rows
        // are bound instead of asserting at once.
        waitUntil("the categories", () -> categories.getChildCount() == 3);
        String[] titles = {"News", "Sports", "Kids"};
        // Expected channel counts per row, matched by index to the titles above: News has 3,
        // Sports 4 and Kids 3.
        int[] channels = {3, 4, 3};
        for (int i = 0; i < 3; i++) {
            View category = categories.getChildAt(i);
            assertEquals(titles[i], ((TextView) category.findViewById(R.id.header_title)).getText().toString());
            assertEquals(channels[i], ((ViewGroup) category.findViewById(R.id.content_list)).getChildCount());
        }
        ViewGroup news = categories.getChildAt(0).findViewById(R.id.content_list);
        // Logos load asynchronously too, so the test waits on the third News card before checking
        // that its image was requested from the server.
        waitUntil("the channel logos", () -> ((ImageView) news.getChildAt(2).findViewById(R.id.card_movie_image)).getDrawable() != null);
        assertTrue(backend.server().getRequestLog().stream().anyMatch(r -> r.endsWith("/media/img/channel-news-3.png")));

        // Card index 1 is the second News channel, so the player started by this click should be
        // on news-2.
        news.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTvPlayer.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the player activity from
        // it itself; setup() runs it through create, start and resume.
        ActivityController<ActivityTvPlayer> controller = Robolectric.buildActivity(ActivityTvPlayer.class, intent).setup();
        ActivityTvPlayer tv = controller.get();
        assertEquals(link("news-2"), playing(tv).getCurrentMediaItem().localConfiguration.uri.toString());
        Players.waitUntilReady(playing(tv));
        assertTrue(playing(tv).isCurrentMediaItemLive());

        // The overlay lists the category's channels and hides itself; a key brings it back.
        View overlay = tv.findViewById(R.id.contentLayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("News", ((TextView) tv.findViewById(R.id.header_title)).getText().toString());
        ViewGroup overlayChannels = tv.findViewById(R.id.sectionList);
        assertEquals(3, overlayChannels.getChildCount());
        // Advancing the looper clock by 3 s lets the overlay's auto-hide run, so its delay must be
        // at most 3 s for this to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, overlay.getVisibility());
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, overlay.getVisibility());

        Player first = playing(tv);
        // Picking a channel in the overlay switches the same player instance to news-3 and keeps
        // it playing, rather than building a new player.
        overlayChannels.getChildAt(2).performClick();
        assertEquals(link("news-3"), first.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(first.getPlayWhenReady());

        // Leaving releases the player; returning builds a new one for the channel last chosen.
        controller.pause().stop();
        // A released ExoPlayer reports STATE_IDLE, which is how the test sees that stopping the
        // activity let go of it.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        controller.restart().start().resume();
        Player again = playing(tv);
        // The player is re-read from the view because returning must build a new instance, and it
        // must be on news-3, not the news-2 from the starting intent.
        assertNotSame(first, again);
        assertEquals(link("news-3"), again.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(again.getPlayWhenReady());

        // Back hides the overlay first, then leaves.
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The first Back only hides the visible overlay and leaves the activity running; only the
        // second Back finishes it.
        tv.onBackPressed();
        assertTrue(overlay.getVisibility() != View.VISIBLE);
        assertFalse(tv.isFinishing());
        tv.onBackPressed();
        assertTrue(tv.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aChannelThatCannotPlayStopsWithAMessageAndAnotherStillPlays() {
        // The first channel's link swaps .m3u8 for .ts, a path the test expects to fail; the
        // second is the working news-1 playlist.
        String category = "{\"title\":\"News\",\"channels\":[{\"title\":\"Gone\",\"link\":\"" + link("news-1").replace(".m3u8", ".ts")
                + "\"},{\"title\":\"News 1\",\"link\":\"" + link("news-1") + "\"}]}";
        ActivityController<ActivityTvPlayer> controller = Robolectric.buildActivity(ActivityTvPlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTvPlayer.class).putExtra(ActivityTvPlayer.TV_CATEGORY, category)).setup();
        ActivityTvPlayer tv = controller.get();

        waitUntil("the error message", () -> {
            // Each poll advances the player by 0.1 s so loading can fail and post its toast; the
            // loop ends once the error_message text is the latest toast.
            Players.run(playing(tv), 0.1);
            return tv.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(Player.STATE_IDLE, playing(tv).getPlaybackState());

        // The centre key shows the overlay again, and clicking entry 1 must recover by playing
        // News 1 on the same screen.
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        ((ViewGroup) tv.findViewById(R.id.sectionList)).getChildAt(1).performClick();
        Players.waitUntilReady(playing(tv));
        controller.pause().stop().destroy();
    }

    @Test
    public void theRemoteMovesFocusAlongALongCategoryInTheOverlayAndBack() {
        // A category with more channels than the overlay shows at once, handed over as TvFragment does.
        JsonArray channels = new JsonArray();
        // Twelve channels sharing one stream and one logo URL, enough that most cards start off
        // screen.
        for (int i = 1; i <= 12; i++) {
            JsonObject channel = new JsonObject();
            channel.addProperty("title", "Channel " + i);
            channel.addProperty("link", link("news-1"));
            channel.addProperty("bImg", backend.server().getTvBaseUrl().replace("/tv/api/", "/media/img/channel-news-1.png"));
            channels.add(channel);
        }
        JsonObject category = new JsonObject();
        category.addProperty("title", "News");
        category.add("channels", channels);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTvPlayer.class)
                .putExtra(ActivityTvPlayer.POSITION, 0).putExtra(ActivityTvPlayer.TV_CATEGORY, category.toString());
        ActivityController<ActivityTvPlayer> controller = Robolectric.buildActivity(ActivityTvPlayer.class, intent)
                .setup().windowFocusChanged(true);
        ActivityTvPlayer tv = controller.get();
        // Idling lets the list lay out and the first card take focus before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tv.findViewById(R.id.sectionList);

        // Card 0 starts focused, and each RIGHT press must move focus exactly one card. This
        // includes cards the list has to scroll into view.
        for (int channel = 0; channel < 12; channel++) {
            if (channel > 0) press(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(channel, list.getChildAdapterPosition(list.findFocus()));
        }
        // Starting from card 11, each LEFT press walks focus back one card, ending at 0.
        for (int channel = 10; channel >= 0; channel--) {
            press(tv, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(channel, list.getChildAdapterPosition(list.findFocus()));
        }
        controller.pause().stop().destroy();
    }

    /**
     * Keys go through the view root's input path, so focus search and list scrolling handle them
     * as a real remote press would, unlike dispatchKeyEvent on the activity.
     */
    private static void press(ActivityTvPlayer tv, int keyCode) {
        ViewRootImpl window = tv.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // 300 ms of looper time lets the scroll and focus change settle before the caller reads
        // the focused card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static ExoPlayer playing(ActivityTvPlayer activity) {
        // Read afresh on each call, because the activity builds a new player after being
        // restarted.
        return (ExoPlayer) ((StyledPlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    private String link(String channel) {
        // Replaces the "/tv/api/" part of the base URL with the live playlist path; for example,
        // "news-2" gives ".../media/live/news-2.m3u8".
        return backend.server().getTvBaseUrl().replace("/tv/api/", "/media/live/" + channel + ".m3u8");
    }
}
