package com.brirovio.smarttv.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.ui.main.AppStartTest;
import com.brirovio.smarttv.ui.main.MainActivity;

import java.time.Duration;

/**
 * Starts the app and shows a screen in the main screen's content area, the way a drawer entry
 * swaps its screen in.
 */
public final class Screens {

    private Screens() {
    }

    public static MainActivity showInMain(Fragment fragment) {
        MainActivity main = AppStartTest.startApp();
        // Home fades in the show that gains or loses focus and then starts its trailer. A device
        // runs no animation of a removed view, but Robolectric would, so home is let finish: once
        // it shows its first show, and again after focus moved to the drawer to choose an entry.
        TextView homeDescription = main.findViewById(R.id.textDescription);
        BackendRule.waitUntil("home to show its first show", () -> homeDescription.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) main.findViewById(R.id.sideViewNavigationList)).getChildAt(0).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Then the content is swapped, and focus leaves the drawer for it. (MainActivity asks for
        // that focus before the swap is carried out, which would send it back to home first.)
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, fragment.getClass().getName())
                .commitNow();
        main.findViewById(R.id.content_container).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
