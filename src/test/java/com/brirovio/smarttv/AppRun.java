package com.brirovio.smarttv;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.testing.MainScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the app as a person would, not a test: the stand-in backend on this machine, then the
 * launcher activity that the manifest declares, following the app's own start to the home screen.
 * Prints the texts on screen and saves a screenshot to target/app-home.png. Run it with the command
 * in README.md; the default test run leaves it out (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppRun {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    @Test
    public void startTheApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The activity the manifest declares for the launcher, found the way a launcher finds it.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + splash.getClass().getName() + " against " + backend.server().getApiBaseUrl());
        Intent[] next = new Intent[1];
        waitUntil("the app to leave the splash screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Class<? extends Activity> mainType = Activity.class.getClassLoader()
                .loadClass(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        // On a device the window's first frame comes well before the network answers.
        Activity[] started = new Activity[1];
        BackendRule.holdingRequests(() -> started[0] = Robolectric.buildActivity(mainType, next[0]).setup().windowFocusChanged(true).get());
        Activity main = started[0];
        // Let the home screen load its sections from the stand-in, then run the frames of its
        // info panel's 1 s fade and of the drawer's slide.
        TextView description = main.findViewById(R.id.textDescription);
        waitUntil("home to show its first show", () -> description.getText().length() > 0);
        for (int second = 0; second < 2; second++) {
            MainScreen.settle(main.findViewById(R.id.SlidingPane));
        }
        View root = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getName());
        printTexts(root);
        File screenshot = new File("target/app-home.png");
        save(root, screenshot);
        System.out.println("Screenshot: " + screenshot.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
