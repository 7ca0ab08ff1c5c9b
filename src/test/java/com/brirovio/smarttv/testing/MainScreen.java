package com.brirovio.smarttv.testing;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen reached through the app's own start, and its drawer.
 */
public final class MainScreen {

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainScreen() {
    }

    /**
     * Starts the app from its launcher and follows it to the main screen.
     */
    public static MainActivity start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitUntil("the main screen to be started", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        started.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /**
     * Destroys the main screens started since the last call, which releases home's trailer player.
     * BackendRule calls it while the stand-in still runs: a trailer left playing would fail or end
     * during a later test, and ExoPlayer's release() then waits, on a looper clock that stands
     * still, for a playback thread that the earlier test's reset left asleep.
     */
    public static void closeAll() {
        for (ActivityController<MainActivity> main : started) {
            if (!main.get().isDestroyed()) {
                main.pause().stop().destroy();
            }
        }
        started.clear();
    }

    /**
     * Clicks the drawer entry with this title and returns the screen then shown.
     */
    public static Fragment choose(MainActivity main, String title) {
        ViewGroup drawer = main.findViewById(R.id.sideViewNavigationList);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView text = drawer.getChildAt(i).findViewById(R.id.textView);
            if (text.getText().toString().equals(title)) {
                drawer.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return main.getSupportFragmentManager().findFragmentById(R.id.content_container);
            }
        }
        fail("No drawer entry " + title);
        return null;
    }
}
