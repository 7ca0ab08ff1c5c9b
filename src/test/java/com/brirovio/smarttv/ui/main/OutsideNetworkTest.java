/*
 * Checks the main screen when the app is not on its network. MainScreen.start opens MainActivity
 * against the rule's server, the application's isNetwork flag is read, and the drawer titles are
 * compared with a fixed list that has no Search entry. A second test picks drawer entries by title
 * and checks the type of fragment each one shows.
 */
package com.brirovio.smarttv.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;
import com.brirovio.smarttv.ui.tv.TvFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutsideNetworkTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void outsideTheNetworkTheDrawerHasNoSearch() {
        MainActivity main = MainScreen.start();

        assertFalse(((BaseApplication) RuntimeEnvironment.getApplication()).isNetwork());
        assertEquals(List.of("Home", "Categories", "Favorites", "Live TV", "Browse"), AppStartTest.drawerTitles(main));
    }

    @Test
    public void outsideTheNetworkLiveTvAndBrowseEntriesShowTheirScreens() {
        MainActivity main = MainScreen.start();

        assertTrue(MainScreen.choose(main, "Live TV") instanceof TvFragment);
        assertTrue(MainScreen.choose(main, "Browse") instanceof MainFragment);
    }
}
