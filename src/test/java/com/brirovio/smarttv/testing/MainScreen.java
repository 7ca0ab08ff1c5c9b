package com.brirovio.smarttv.testing;

import static com.brirovio.smarttv.testing.BackendRule.holdingRequests;
import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen reached through the app's own start, and its drawer.
 */
public final class MainScreen {

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainScreen() {
    }

    /** A TV's screen, 1920 x 1080 px. */
    public static final String TV = "w960dp-h540dp-land-television-xhdpi";

    /**
     * Starts the app from its launcher and follows it to the main screen, whose window then has
     * the focus of the device's input.
     */
    public static MainActivity start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitUntil("the main screen to be started", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // On a device the window's first frame comes well before the network answers.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]);
        holdingRequests(() -> main.setup().windowFocusChanged(true));
        started.add(main);
        settle(main.get().findViewById(R.id.SlidingPane));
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
     * Presses a key of the remote. The window takes it as from the device's input, so a key that
     * no view uses moves focus. Then a second of frames runs.
     */
    public static void press(Activity activity, int keyCode) {
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle(activity.findViewById(R.id.SlidingPane));
    }

    /**
     * Runs a second of frames, 16 ms each. The slide of a sliding pane, which a device drives from
     * drawing, goes on with them.
     */
    public static void settle(View pane) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pane.computeScroll();
        }
    }

    /** The view that has focus in the activity's window. */
    public static View focus(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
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
