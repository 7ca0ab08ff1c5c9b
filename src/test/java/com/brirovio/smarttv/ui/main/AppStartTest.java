package com.brirovio.smarttv.ui.main;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.ui.Categories.CategoryFragment;
import com.brirovio.smarttv.ui.home.HomeFragmentSticky;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    static List<String> drawerTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) main.recyclerView.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    /**
     * Runs the frames of the pane's slide, which a device drives from drawing.
     */
    static void settle(View pane) {
        for (int frame = 0; frame < 120; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pane.computeScroll();
        }
    }

    @Test
    public void insideTheNetworkReachesHomeWithSearchAndUsesTheReturnedApiUrl() {
        String apiUrl = "http://localhost:" + backend.server().getPort() + "/api/MobileV3/";
        backend.server().setApiUrl(apiUrl);

        MainActivity main = MainScreen.start();

        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(application.isNetwork());
        assertEquals(apiUrl, application.getBaseUrl());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof HomeFragmentSticky);
        assertEquals(List.of("Home", "Search", "Categories", "Favorites", "Live TV", "Browse"), drawerTitles(main));
        waitUntil("the home sections to be asked from the returned address", () -> backend.server().getRequestLog()
                .contains("localhost:" + backend.server().getPort() + "/api/MobileV3/Sections/GetAll?pageNumber=1&showsPerSection=20&target=1"));
    }

    @Test
    public void startRegistersThisDevice() {
        MainScreen.start();

        waitUntil("the device form to be posted", () -> !backend.server().getSavedInfo().isEmpty());
        JsonObject form = new JsonParser().parse(backend.server().getSavedInfo().get(0)).getAsJsonObject();
        assertEquals("1.01.6", form.get("appVersionName").getAsString());
        assertEquals(1016, form.get("appVersionCode").getAsInt());
        assertEquals(DeviceUtils.getDeviceName(), form.get("deviceName").getAsString());
    }

    @Test
    public void drawerOpensOnFocusSwapsScreensAndAsksBeforeLeaving() {
        MainActivity main = MainScreen.start();

        // Focus leaving the list closes the drawer, and coming back opens it.
        main.recyclerView.getChildAt(0).requestFocus();
        main.mainContainerLayout.requestFocus();
        settle(main.slidingPaneLayout);
        assertFalse(main.slidingPaneLayout.isOpen());
        main.recyclerView.getChildAt(1).requestFocus();
        settle(main.slidingPaneLayout);
        assertTrue(main.slidingPaneLayout.isOpen());

        main.recyclerView.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof CategoryFragment);
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            View item = main.recyclerView.getChildAt(i);
            // Only unselected entries take clicks, so the chosen entry alone has none.
            assertEquals("entry " + i, i != 2, item.hasOnClickListeners());
        }
        // Focus went to the new screen, which closes the drawer.
        settle(main.slidingPaneLayout);
        assertFalse(main.slidingPaneLayout.isOpen());

        main.onBackPressed();
        settle(main.slidingPaneLayout);
        assertTrue(main.slidingPaneLayout.isOpen());
        assertTrue(main.recyclerView.hasFocus());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void liveTvAndBrowseEntriesShowTheirScreens() {
        MainActivity main = MainScreen.start();

        assertTrue(MainScreen.choose(main, "Live TV") instanceof TvFragment);
        waitUntil("the channels to be asked", () -> backend.server().getRequestLog()
                .contains("127.0.0.1:" + backend.server().getPort() + "/tv/api/channels"));
        assertTrue(MainScreen.choose(main, "Browse") instanceof MainFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_container).isResumed());
    }
}
