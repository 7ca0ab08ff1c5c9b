/*
 * Starts the whole app on a TV configuration against the local backend and checks start-up: the
 * API address the backend returns is used, the device registers itself, and the side drawer
 * switches screens. The drawer tests drive everything with keys: Left from home opens the drawer,
 * the press helper walks focus to an entry with Up and Down and presses Center, and Back returns
 * from a screen to the open drawer and, from there, asks before leaving the app. Layout is checked
 * in pixels, derived from the drawer's dp widths and the display density.
 */
package com.brirovio.smarttv.ui.main;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.R;
import androidx.fragment.app.Fragment;

import com.brirovio.smarttv.ui.Categories.CategoryFragment;
import com.brirovio.smarttv.ui.favorite.FavoriteFragment;
import com.brirovio.smarttv.ui.home.HomeFragmentSticky;
import com.brirovio.smarttv.ui.search.SearchFragment2;
import com.brirovio.smarttv.ui.tv.TvFragment;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.utils.DeviceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainScreen.TV)
public class AppStartTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    /**
     * Titles of the drawer's laid-out children in order; only attached entries are read, so an
     * entry scrolled out of view would be absent.
     */
    static List<String> drawerTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) main.recyclerView.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    /** Where the shown screen starts in the window. */
    private static int contentLeft(MainActivity main) {
        int[] at = new int[2];
        // getLocationInWindow fills x then y; only x, the content's left edge, is used.
        main.mainContainerLayout.getLocationInWindow(at);
        return at[0];
    }

    /**
     * The shown screen starts right of the drawer: of its 64 dp icon strip while it is closed, of
     * all its 220 dp while it is open, with the labels in view.
     */
    private static void assertDrawer(MainActivity main, boolean open) {
        // dp convert to pixels by the display density; at density 2.0, for example, a closed
        // drawer puts the content at 128 px and an open one at 440 px, while the list itself stays
        // 440 px wide.
        float dp = main.getResources().getDisplayMetrics().density;
        assertEquals(open, main.slidingPaneLayout.isOpen());
        assertEquals(Math.round((open ? 220 : 64) * dp), contentLeft(main));
        assertEquals(Math.round(220 * dp), main.recyclerView.getWidth());
        assertTrue(main.recyclerView.getChildAt(0).findViewById(R.id.textView).isShown());
    }

    private static int focusedEntry(MainActivity main) {
        View focus = MainScreen.focus(main);
        // Fails unless focus is on a direct child of the drawer list, so the position read below
        // is a real entry.
        assertTrue("focus in the drawer", focus != null && focus.getParent() == main.recyclerView);
        return main.recyclerView.getChildAdapterPosition(focus);
    }

    /** Moves focus in the open drawer to the entry with this title and presses it. */
    private void press(MainActivity main, String title) {
        // The title must be among the laid-out entries; the loop then steps one entry per key
        // press, reading focus again after each.
        int entry = drawerTitles(main).indexOf(title);
        while (focusedEntry(main) != entry) {
            MainScreen.press(main, focusedEntry(main) < entry ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
        }
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits for the chosen screen's requests to be answered and for the drawer to finish
        // moving before the caller checks the layout.
        backend.waitForAnswers();
        MainScreen.settle(main.slidingPaneLayout);
    }

    @Test
    public void insideTheNetworkReachesHomeWithSearchAndUsesTheReturnedApiUrl() {
        // The returned address uses the host name localhost, so the request log tells requests
        // made through it apart from those to 127.0.0.1.
        String apiUrl = "http://localhost:" + backend.server().getPort() + "/api/MobileV3/";
        backend.server().setApiUrl(apiUrl);

        MainActivity main = MainScreen.start();

        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(application.isNetwork());
        assertEquals(apiUrl, application.getBaseUrl());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof HomeFragmentSticky);
        // Six entries in this order, the same titles the drawer test walks through.
        assertEquals(List.of("Home", "Search", "Categories", "Favorites", "Live TV", "Browse"), drawerTitles(main));
        waitUntil("the home sections to be asked from the returned address", () -> backend.server().getRequestLog()
                .contains("localhost:" + backend.server().getPort() + "/api/MobileV3/Sections/GetAll?pageNumber=1&showsPerSection=20&target=1"));
    }

    @Test
    public void startRegistersThisDevice() {
        MainScreen.start();

        // The device form is posted asynchronously, so the test polls until the backend has saved
        // one.
        waitUntil("the device form to be posted", () -> !backend.server().getSavedInfo().isEmpty());
        JsonObject form = new JsonParser().parse(backend.server().getSavedInfo().get(0)).getAsJsonObject();
        assertEquals("1.01.6", form.get("appVersionName").getAsString());
        assertEquals(1016, form.get("appVersionCode").getAsInt());
        assertEquals(DeviceUtils.getDeviceName(), form.get("deviceName").getAsString());
    }

    @Test
    public void drawerShowsEachChosenScreenBesideItAndAsksBeforeLeaving() {
        MainActivity main = MainScreen.start();
        TextView section = main.findViewById(R.id.header_title);
        // A filled first section title shows the sections have arrived before the layout is
        // checked.
        waitUntil("home's first section", () -> section.getText().length() > 0);
        MainScreen.settle(main.slidingPaneLayout);
        assertDrawer(main, false);
        assertTrue(section.isShown());
        // At start the drawer is closed and focus is in the home row.
        assertTrue(main.findViewById(R.id.sectionList).hasFocus());

        // Left from the row moves focus into the drawer, which opens it.
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        focusedEntry(main);
        assertDrawer(main, true);

        // Each screen class is paired with the title at the same index; Home comes last, so the
        // loop ends on the start screen.
        List<Class<?>> screens = List.of(SearchFragment2.class, CategoryFragment.class, FavoriteFragment.class,
                TvFragment.class, MainFragment.class, HomeFragmentSticky.class);
        List<String> titles = List.of("Search", "Categories", "Favorites", "Live TV", "Browse", "Home");
        for (int i = 0; i < screens.size(); i++) {
            press(main, titles.get(i));
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
            assertEquals(screens.get(i), shown.getClass());
            assertDrawer(main, false);
            assertTrue(titles.get(i) + " on screen", shown.requireView().isShown() && shown.requireView().getWidth() > 0);
            assertTrue(titles.get(i) + " has focus", shown.requireView().hasFocus());

            // Back from a screen reopens the drawer and puts focus in it, ready for the next
            // entry.
            MainScreen.press(main, KeyEvent.KEYCODE_BACK);
            assertDrawer(main, true);
            assertTrue(main.recyclerView.hasFocus());
        }
        // The Live TV screen asks the backend's channels path, so that request must have been made
        // by the time the loop ends.
        waitUntil("the channels to be asked", () -> backend.server().getRequestLog()
                .contains("127.0.0.1:" + backend.server().getPort() + "/tv/api/channels"));

        assertFalse(main.isFinishing());
        // Back with the drawer open shows a confirmation dialog, and only its positive button
        // finishes the activity.
        MainScreen.press(main, KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theChosenEntryPressedAgainKeepsItsScreen() {
        MainActivity main = MainScreen.start();
        TextView section = main.findViewById(R.id.header_title);
        waitUntil("home's first section", () -> section.getText().length() > 0);
        MainScreen.settle(main.slidingPaneLayout);
        MainScreen.press(main, KeyEvent.KEYCODE_DPAD_LEFT);

        // Categories is chosen first, so Favorites is then reached from a different screen before
        // being pressed again, where the same fragment instance must remain.
        press(main, "Categories");
        MainScreen.press(main, KeyEvent.KEYCODE_BACK);
        press(main, "Favorites");
        Fragment favorites = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        assertTrue(favorites instanceof FavoriteFragment);
        MainScreen.press(main, KeyEvent.KEYCODE_BACK);
        press(main, "Favorites");
        assertSame(favorites, main.getSupportFragmentManager().findFragmentById(R.id.content_container));
    }
}
