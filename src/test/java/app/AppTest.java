package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.MainApplication;
import app.device.AppUtils;
import backend.Backend;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;

/** Shared set-up: the backend stand-in on a free port with the good account made paid, a fresh database, and a bounded wait on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String GOOD_CODE = "1234567890";
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Port 0 lets the system pick a free port, so parallel runs never clash.
        backend = Backend.start(0);
        backend.activate(GOOD_CODE);
        // Requests go to whatever address this property names at the time. againstUnreadableServer
        // points it elsewhere for a while.
        System.setProperty("api.base.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void freshDatabase() {
        // Dropping the shared instance gives each test its own database, so no rows leak from one
        // test to the next.
        DatabaseHelper.instance = null;
    }

    /** The state a good login leaves: the code and the account's login data. */
    static void signIn() {
        MainApplication.prefs.getUserLoginCode().put(GOOD_CODE);
        AppUtils.saveLoginData("{\"status\":100,\"message\":\"\",\"token\":\"demo-token-7f3a\",\"username\":\"" + GOOD_CODE + "\",\"password\":\"demo1234\","
                + "\"expire\":\"2030-12-31\",\"userAgent\":\"StreamingClient/1.0\",\"total_movies\":8,\"total_series\":3,\"total_streams\":5}");
    }

    /** Runs the main looper until the condition holds, answers from the stand-in arriving meanwhile; fails after 10 s. */
    static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms looper time plus 10 ms real sleep. The sleep lets replies
        // from other threads arrive.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more, so a condition that turned true in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the requests against a server whose every answer is a page that reads as no JSON, as a proxy's error page would. */
    static void againstUnreadableServer(Runnable requests) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>Bad gateway</html>".getBytes();
            // Status 200 with a body of known length, so any failure comes from reading the body
            // and not from the status.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            requests.run();
        } finally {
            // Restored in finally, so later tests never point at this server after it stops.
            System.setProperty("api.base.url", backend.baseUrl());
            server.stop(0);
        }
    }

    static Intent nextStartedActivity() {
        // Peek waits without taking the intent. The get then takes it, so the next call sees the
        // following start.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
