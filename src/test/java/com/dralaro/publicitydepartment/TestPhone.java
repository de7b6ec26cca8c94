package com.dralaro.publicitydepartment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dralaro.cai_lib.views.XListView;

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
    /**
     * One server serves every test in the JVM; startServer reuses it while it runs.
     */
    private static SmartAppRestServer server;

    /**
     * Does nothing if a server is already running, so every test can call it.
     */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = new SmartAppRestServer(URI.create(Values.SERVICE_URL).getPort());
        }
    }

    /**
     * Call only after startServer; the field is dereferenced without a null check.
     */
    static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    /** Runs the main looper until done() holds; fails after 15 seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock by 50ms and runs the tasks due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            // Background threads run in real time, so the sleep gives them a turn between looper
            // runs.
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The next activity that the given one starts, once it has started one. */
    static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // here rather than asked for again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The rows of an XListView's own adapter, without its header and footer. */
    static ListAdapter rows(XListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are
        // added; XListView has both.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The title a row shows, or null for a row without one (the "loading more" row). */
    static CharSequence titleAt(XListView list, int row) {
        TextView title = (TextView) rows(list).getView(row, null, list).findViewById(R.id.tv_title);
        return title == null ? null : title.getText();
    }

    /** Opens the app as its launcher does: the splash, then the MainActivity that it starts. */
    static MainActivity openMain() throws Exception {
        startServer();
        ScreenActivity screen = Robolectric.setupActivity(ScreenActivity.class);
        // Passing the splash's intent gives MainActivity the same intent it would get on a real
        // start.
        return Robolectric.buildActivity(MainActivity.class, nextStarted(screen)).setup().get();
    }
}
