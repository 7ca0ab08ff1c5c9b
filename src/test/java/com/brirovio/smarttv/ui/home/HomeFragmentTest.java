/*
 * Checks timing cases of HomeFragment, the screen with a row per section: its trailer player
 * stopping, a late logo reply not replacing the current logo, and its retries of a failing
 * sections request ending once the screen is replaced. Screens are put into the main activity's
 * content container, time moves by idling the paused main looper in steps, and BackendRule holds
 * and later answers chosen requests so that replies arrive out of order.
 */
package com.brirovio.smarttv.ui.home;

import static com.brirovio.smarttv.testing.BackendRule.holdingRequests;
import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.testing.Screens;
import com.brirovio.smarttv.ui.adapters.ContentAdapter;
import com.brirovio.smarttv.ui.favorite.FavoriteFragment;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The home screen with a row per section, shown in the main screen's content area as a drawer
 * entry swaps its screen in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainScreen.TV)
public class HomeFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    /**
     * Counts sections requests whatever their query, so each retry adds exactly one.
     */
    private long sectionRequests() {
        return backend.server().getRequestLog().stream().filter(r -> r.contains("/Sections/GetAll?")).count();
    }

    /** Shows a screen in the main screen's content area, as a drawer entry swaps its screen in. */
    private static void show(MainActivity main, Fragment screen) {
        // commitNow performs the replace at once, and idling then runs what the new screen posted.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_container, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntilPlaying(HomeFragment home) {
        waitUntil("the trailer to play", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Both the playing state and the player view's visibility are checked, since the test
            // later expects both to revert.
            return home.player.isPlaying() && home.player_view.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aTrailerStopsWhenFocusGoesToAShowWithoutOneAndWhenTheScreenIsLeft() {
        HomeFragment home = new HomeFragment();
        MainActivity main = Screens.showInMain(home);
        // Rows are nested: headers_list holds a view per section, and each of those holds its own
        // content_list of shows.
        waitUntil("the first section's row", () -> home.headers_list.getChildCount() > 0);
        RecyclerView row = home.headers_list.getChildAt(0).findViewById(R.id.content_list);
        waitUntil("its shows", () -> row.findViewHolderForAdapterPosition(1) != null);
        // The second show came without a trailer.
        ((ContentAdapter) row.getAdapter()).getItems().get(1).setTrailerLink(null);

        row.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        waitUntilPlaying(home);
        row.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        // Two seconds of idle give any delayed start time to run, so the next assertions show the
        // player stayed stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(home.player.isPlaying());
        assertEquals(View.GONE, home.player_view.getVisibility());

        row.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        waitUntilPlaying(home);
        // This player instance is kept so its state can still be checked after the screen is
        // replaced.
        ExoPlayer player = home.player;
        // The remote moves focus to the drawer, whose entry then swaps the screen.
        ((ViewGroup) main.findViewById(R.id.sideViewNavigationList)).getChildAt(0).requestFocus();
        MainScreen.settle(main.findViewById(R.id.SlidingPane));
        MainScreen.choose(main, "Favorites");
        // STATE_IDLE means the player was stopped or released, not merely paused.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertFalse(player.isPlaying());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShowsLogoThatComesLateIsNotShownOverTheNextShow() {
        HomeFragment home = new HomeFragment();
        Screens.showInMain(home);
        waitUntil("the first section's row", () -> home.headers_list.getChildCount() > 0);
        RecyclerView row = home.headers_list.getChildAt(0).findViewById(R.id.content_list);
        waitUntil("its shows", () -> row.findViewHolderForAdapterPosition(2) != null);
        String lateLogo = Uri.parse(((ContentAdapter) row.getAdapter()).getItems().get(1).getFeaturedLogo()).getPath();
        // The second show's logo path is held on the server, so that reply waits until answer is
        // called.
        backend.server().hold(lateLogo);

        row.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        waitUntil("the logo to be asked", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return backend.server().getRequestLog().stream().anyMatch(r -> r.endsWith(lateLogo));
        });
        // Focus moves on to the third show while the second's logo is still pending.
        row.findViewHolderForAdapterPosition(2).itemView.requestFocus();
        waitUntil("the next show's logo", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return home.info_image.getDrawable() != null;
        });
        // The centre pixel of the third show's logo is read before the held reply is released;
        // after that reply and a second of idle it must be unchanged.
        int shown = color(home.info_image);
        backend.server().answer(lateLogo);
        backend.waitForAnswers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, color(home.info_image));
    }

    private static int color(ImageView image) {
        // Reads the middle pixel of the drawable's bitmap, which requires the image view to hold a
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void aFailingServerIsAskedAgainAfterAPauseAndNoMoreOnceTheScreenIsLeft() {
        // Starts on another screen, so the home screen's first request is made by the replace
        // below, after the endpoint is made unavailable.
        MainActivity main = Screens.showInMain(new FavoriteFragment());
        backend.server().setUnavailable("Sections/GetAll");
        show(main, new HomeFragment());

        waitUntil("the error message", () -> main.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast()));
        backend.waitForAnswers();
        // The message shows after two requests; a third is made only after five seconds of idle.
        assertEquals(2, sectionRequests());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("the sections to be asked again", () -> sectionRequests() == 3);
        backend.waitForAnswers();

        // The screen is left while its next request is on its way.
        holdingRequests(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            show(main, new FavoriteFragment());
        });
        // Twenty more seconds in five-second steps, waiting for answers each time, must add no
        // sections request once the screen is left.
        for (int i = 0; i < 4; i++) {
            backend.waitForAnswers();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals(3, sectionRequests());
    }
}
