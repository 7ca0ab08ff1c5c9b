package com.brirovio.smarttv.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.testing.BackendRule;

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
        MainActivity main = AppStartTest.startApp();

        assertFalse(((BaseApplication) RuntimeEnvironment.getApplication()).isNetwork());
        assertEquals(List.of("Home", "Categories", "Favorites"), AppStartTest.drawerTitles(main));
    }
}
