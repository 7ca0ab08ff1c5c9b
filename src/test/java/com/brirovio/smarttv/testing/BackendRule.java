package com.brirovio.smarttv.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirovio.smarttv.room.DataBase;
import com.brirovio.smarttv.utils.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import standin.backend.BackendServer;

/**
 * Starts the stand-in backend on a free port of this machine, points Constants.BASE_URL and
 * TV_BASE_URL at it, lets https connections trust its certificate, and afterwards stops it, restores
 * them and closes the app's shared database.
 */
public class BackendRule extends ExternalResource {

    private final String[] insideNetworks;
    private BackendServer server;
    private String baseUrl;
    private String tvBaseUrl;
    private SSLSocketFactory sslSocketFactory;

    /**
     * @param insideNetworks the networks the stand-in counts as inside the provider's network;
     *                       none means every caller is outside.
     */
    public BackendRule(String... insideNetworks) {
        this.insideNetworks = insideNetworks;
    }

    @Override
    protected void before() {
        server = BackendServer.start(0, insideNetworks);
        baseUrl = Constants.BASE_URL;
        tvBaseUrl = Constants.TV_BASE_URL;
        Constants.BASE_URL = server.getApiBaseUrl();
        Constants.TV_BASE_URL = server.getTvBaseUrl();
        sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.tls().getSocketFactory());
    }

    @Override
    protected void after() {
        MainScreen.closeAll();
        server.stop();
        Constants.BASE_URL = baseUrl;
        Constants.TV_BASE_URL = tvBaseUrl;
        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        closeDatabase();
    }

    public BackendServer server() {
        return server;
    }

    /**
     * Runs the main looper until the condition holds, while network and database work goes on in
     * the background; fails after ten seconds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Closes the app's shared database and forgets it, so the next test opens its own.
     */
    public static void closeDatabase() {
        try {
            Field instance = DataBase.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                DataBase.getDatabase(RuntimeEnvironment.getApplication()).close();
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
