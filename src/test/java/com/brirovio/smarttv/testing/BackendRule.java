package com.brirovio.smarttv.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.AnimationUtils;

import com.brirovio.smarttv.room.DataBase;
import com.brirovio.smarttv.utils.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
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
        // AnimationUtils keeps the last time it told across tests, and tells it again inside frames
        // while this test's clock is behind it. Asked now, outside a frame, it takes this clock.
        AnimationUtils.currentAnimationTimeMillis();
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
     * Waits until no request has come to the stand-in for 300 ms, while the answers are let in.
     */
    public void waitForAnswers() {
        waitForAnswers("");
    }

    /**
     * Waits until no request whose path and query contain route has come to the stand-in for
     * 300 ms, while the answers are let in; others, such as a trailer's, may go on.
     */
    public void waitForAnswers(String route) {
        long[] requests = {-1};
        long[] since = {0};
        waitUntil("the requests to be answered", () -> {
            long count = server.getRequestLog().stream().filter(request -> request.contains(route)).count();
            if (count != requests[0]) {
                requests[0] = count;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 300;
        });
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
     * Runs action while the app's background work, its requests among it, waits; the work starts
     * once action is done.
     */
    public static void holdingRequests(Runnable action) {
        List<Runnable> held = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        try {
            action.run();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        held.forEach(Schedulers.io()::scheduleDirect);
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
