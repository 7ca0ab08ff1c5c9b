package com.brirovio.smarttv.testing;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.showDetails.ShowDetailsActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens the way their callers do and destroys them after the test, which stops their
 * players and the details screen's trailer timer.
 */
public class Screens extends ExternalResource {

    private final BackendRule backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    public Screens(BackendRule backend) {
        this.backend = backend;
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Recreates a started screen from its saved state, as a configuration change does, and returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError(activity + " was not started here");
    }

    /**
     * Opens a show's details as the home screen does (id, logo and cover from its card) and waits
     * for the show to load. The network flag is what the splash screen would have found.
     */
    public ShowDetailsActivity openDetails(String id, boolean insideNetwork) {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setNetwork(insideNetwork);
        String media = "http://127.0.0.1:" + backend.server().getPort() + "/media/img/show-" + id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailsActivity.class)
                .putExtra(ShowDetailsActivity.MOVIE_ID, id)
                .putExtra(ShowDetailsActivity.ICON_URL, media + "-logo.png")
                .putExtra(ShowDetailsActivity.BACKGROUND_URL, media + "-cover.png");
        ShowDetailsActivity details = start(ShowDetailsActivity.class, intent);
        waitUntil("show " + id + " to load", () -> details.findViewById(R.id.layoutWatchList).getVisibility() == View.VISIBLE);
        return details;
    }

    /**
     * Answers the question the details and seasons screens ask before playing from a saved
     * position: the positive button resumes, the negative one starts over.
     */
    public static void answerResumeQuestion(int button) {
        waitUntil("the resume question", () -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
    }

    /** The list of the ChooserDialog open in manager. */
    public static RecyclerView chooserList(FragmentManager manager) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) manager.findFragmentByTag("ChooserDialog")).requireDialog().findViewById(R.id.recycler_view);
    }

    /** Picks the entry shown with the given label in the ChooserDialog open in manager. */
    public static void choose(FragmentManager manager, String label) {
        RecyclerView list = chooserList(manager);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder entry = list.findViewHolderForAdapterPosition(position);
            if (entry != null && label.equals(((TextView) entry.itemView).getText().toString())) {
                entry.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("No entry " + label + " to choose");
    }

    /** The intent that from started last, checked to open the given screen. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * Starts the app and shows a screen in the main screen's content area, the way a drawer entry
     * swaps its screen in.
     */
    public static MainActivity showInMain(Fragment fragment) {
        MainActivity main = MainScreen.start();
        // Home fades in the show that gains or loses focus and then starts its trailer. A device
        // runs no animation of a removed view, but Robolectric would, so home is let finish: once
        // it shows its first show, and again after focus moved to the drawer to choose an entry.
        TextView homeDescription = main.findViewById(R.id.textDescription);
        waitUntil("home to show its first show", () -> homeDescription.getText().length() > 0);
        View pane = main.findViewById(R.id.SlidingPane);
        MainScreen.settle(pane);
        MainScreen.settle(pane);
        ((ViewGroup) main.findViewById(R.id.sideViewNavigationList)).getChildAt(0).requestFocus();
        MainScreen.settle(pane);
        MainScreen.settle(pane);
        // Then the content is swapped, and focus leaves the drawer for it. (MainActivity asks for
        // that focus before the swap is carried out, which would send it back to home first.)
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, fragment.getClass().getName())
                .commitNow();
        main.findViewById(R.id.content_container).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
