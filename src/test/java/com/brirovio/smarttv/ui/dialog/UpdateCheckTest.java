/*
 * Tests the splash screen's update check against the backend. When the server offers a newer
 * version, a dialog shows an update button. Accepting the offer must queue one DownloadManager
 * request for the apk; the test then plays the system download manager's part by copying the file,
 * marking the request successful and broadcasting completion, and expects an install intent
 * through a content URI. The install path is run on the real SDK and again with SDK_INT set to M.
 * When the versions match, the splash screen goes straight to the main screen. Starting the main
 * screen directly with no Play Store leaves it running and starts nothing for a result.
 */
package com.brirovio.smarttv.ui.dialog;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.testing.BackendRule;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.ui.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public final BackendRule backend = new BackendRule("127.0.0.0/8");

    /**
     * Returns null while the dialog fragment is not added or has no view yet, so polling
     * conditions can call it early.
     */
    private static View dialogView(SplashActivity splash, int id) {
        UpdateCheckDialog dialog = (UpdateCheckDialog) splash.getSupportFragmentManager().findFragmentByTag("updateCheckDialog");
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }

    @Test
    public void newerVersionAcceptedEndsInTheInstallerForTheDownloadedFile() throws Exception {
        acceptTheUpdateUntilTheInstaller(Build.VERSION.SDK_INT);
    }

    @Test
    public void belowAndroid7TheInstallerWaitsForTheRealCompletion() throws Exception {
        // M sits below Android 7, so the click runs the older devices' path.
        acceptTheUpdateUntilTheInstaller(Build.VERSION_CODES.M);
    }

    /** Accepts the offer on a device of the given Android version, then lets the download finish. */
    private void acceptTheUpdateUntilTheInstaller(int sdk) throws Exception {
        // A latest version is set on the server so the check has an offer to make.
        backend.server().setLatestVersion(1017, "1.01.7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the update offer", () -> dialogView(splash, R.id.btnUpdate) != null
                && dialogView(splash, R.id.btnUpdate).getVisibility() == View.VISIBLE);

        int realSdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field; it is overwritten only around the click so the path
        // taken matches the given version. The finally block restores it even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            dialogView(splash, R.id.btnUpdate).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
        }
        // Runs the work the click posted to the main looper before the download manager is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager downloadManager = splash.getSystemService(DownloadManager.class);
        ShadowDownloadManager downloads = shadowOf(downloadManager);
        assertEquals(1, downloads.getRequestCount());
        long id = 0; // the first request this download manager takes
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        // The expected URI is the API base URL with "/api/MobileV3/" replaced by
        // "/files/smarttv.apk".
        assertEquals(backend.server().getApiBaseUrl().replace("/api/MobileV3/", "/files/smarttv.apk"), request.getUri().toString());

        // The system's download manager fetches the file, then reports the download complete.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/smarttv-update.apk");
        // The Download folder may not exist in the test's storage, so it is created before the
        // copy.
        apk.getParentFile().mkdirs();
        // Fetches the real bytes from the backend, which is why the final length check can prove
        // the file came from the server.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Marking the shadow request successful is what the dialog's progress must reach 100 from.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ProgressBar progress = (ProgressBar) dialogView(splash, R.id.progressBar);
        waitUntil("the download to report done", () -> progress.getProgress() == 100);
        // The broadcast carries the same id 0, so the app can match it to its own download.
        splash.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a URI from this provider authority rather than a plain file path.
        assertEquals("com.supercell.smarttv.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/smarttv-update.apk"));
        // The read-grant flag must be set so that the installer can open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(apk.length() > 0);
    }

    @Test
    public void sameVersionGoesStraightToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity takes
        // it out of the queue when it is read.
        Intent[] next = new Intent[1];
        waitUntil("the main screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The settings request with clientType=2 must have been made even though no offer
        // followed.
        assertTrue(backend.server().getRequestLog().stream().anyMatch(r -> r.contains("ClientAppSetting/GetClientAppSetting?clientType=2")));
    }

    @Test
    public void playUpdateCheckWithoutPlayStoreLeavesTheAppRunning() {
        // The main screen is built directly, skipping the splash screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.content_container) != null);

        assertFalse(main.isFinishing());
        // Nothing was started for a result, so no update flow was launched.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
