package com.dralaro.publicitydepartment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dralaro.publicitydepartment.values.Values;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import smartapprest.SmartAppRestServer;

/**
 * The phone's part in tests: starts the SmartAppRest stand-in at the address the build gives the
 * app (Values.SERVICE_URL), and runs the main looper while the app's background work finishes.
 */
public final class TestPhone {
    private static SmartAppRestServer server;

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = new SmartAppRestServer(URI.create(Values.SERVICE_URL).getPort());
        }
    }

    static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    /** Runs the main looper until done() holds; fails after 15 seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The next activity that the given one starts, once it has started one. */
    static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the app as its launcher does: the splash, then the MainActivity that it starts. */
    static MainActivity openMain() throws Exception {
        startServer();
        ScreenActivity screen = Robolectric.setupActivity(ScreenActivity.class);
        return Robolectric.buildActivity(MainActivity.class, nextStarted(screen)).setup().get();
    }
}
