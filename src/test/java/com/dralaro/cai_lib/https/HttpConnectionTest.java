/*
 * Exercises the two request base classes through small subclasses that record what the template
 * hooks receive. Get supplies a URL plus query text, asks for the loading dialog and checks that
 * getHttpResult runs on the main looper with the Message that getHttpJson returned. Post sends
 * form pairs and records the body and the result. The targets are the server TestPhone starts, a
 * throwaway HttpServer and an unreachable port; start is used for background runs and runInMain
 * for runs that finish before it returns.
 */
package com.dralaro.cai_lib.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.dralaro.publicitydepartment.R;
import com.dralaro.publicitydepartment.TestPhone;
import com.dralaro.publicitydepartment.values.Values;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cai_HttpConnectionGet and HurrayHttpConnection, made as their class comments show. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {

    /**
     * Records the raw body given to getHttpJson, the object getHttpResult receives and whether
     * that call ran on the main looper.
     */
    private static class Get extends Cai_HttpConnectionGet {
        final String url;
        String body;
        Object result;
        boolean resultOnMain;

        Get(Context context, String url) {
            super(context);
            this.url = url;
        }

        /**
         * Passes false to the base and no context; the tests use it only with runInMain.
         */
        Get(String url) {
            super(false);
            this.url = url;
        }

        public String setHttpURL() {
            return url;
        }

        public String setHttpParams() {
            return "?page=1&count=2";
        }

        public boolean setDialogShow() {
            return true;
        }

        public String setDialogTitle() {
            return "通知公告";
        }

        public String setDialogMessage() {
            return "正在获取";
        }

        /**
         * Wraps the body in a new Message so the test can check that getHttpResult gets this same
         * object back.
         */
        public Message getHttpJson(Message msg, String value) {
            body = value;
            Message message = new Message();
            message.obj = value;
            return message;
        }

        public void getHttpResult(Message msg) {
            result = msg.obj;
            // True only if the base delivered the result on the UI thread.
            resultOnMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void getHandsTheBodyToTheMainThreadBehindADialog() throws Exception {
        // Starts the server TestPhone provides for the Values addresses.
        TestPhone.startServer();
        Get get = new Get(Robolectric.setupActivity(Activity.class), Values.ARTICLE_CATEGORY("2"));
        // start returns at once: the dialog must already be showing before any answer arrives.
        get.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("通知公告", shadowOf(dialog).getTitle().toString());
        // The message goes into tv_dialog, the TextView that LoadingProgressDialog looks up.
        assertEquals("正在获取", ((TextView) dialog.findViewById(R.id.tv_dialog)).getText().toString());

        // Polls until getHttpResult has run.
        TestPhone.waitFor(() -> get.result != null);
        assertTrue(get.resultOnMain);
        // The same object shows that getHttpJson's Message reaches getHttpResult unchanged.
        assertSame(get.body, get.result);
        // The body is the assertion message, so a failure prints what came back.
        assertTrue(get.body, get.body.contains("\"total\":4"));
        assertTrue(get.body, get.body.contains("关于冬季供暖热线开通的通知"));
        // The dialog is closed once the result has been delivered.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void getFromAClosedPortGivesAnEmptyBody() {
        // Port 1 on localhost is normally closed, so the connection fails at once.
        Get get = new Get("http://127.0.0.1:1/SmartAppRest/");
        get.runInMain();
        // A failed GET still reaches both hooks, each with an empty string rather than null.
        assertEquals("", get.body);
        assertEquals("", get.result);
    }

    private static class Post extends HurrayHttpConnection {
        final String url;
        /**
         * Starts as non-null text so that assertNull later shows getHttpJson was called with null,
         * not skipped.
         */
        String body = "not called";
        Message result;

        Post(Context context, String url) {
            super(context);
            this.url = url;
        }

        Post(String url) {
            super(false);
            this.url = url;
        }

        public String setHttpURL() {
            return url;
        }

        public List<NameValuePair> setHttpTitle() {
            // The Chinese value checks that the body is URL-encoded as UTF-8, since the test
            // decodes it that way.
            return Arrays.<NameValuePair>asList(new BasicNameValuePair("name", "石景山"), new BasicNameValuePair("page", "1"));
        }

        public boolean setDialogShow() {
            // No dialog is requested, so the title and message can be null here.
            return false;
        }

        public String setDialogTitle() {
            return null;
        }

        public String setDialogMessage() {
            return null;
        }

        public Message getHttpJson(Message msg, String value) {
            body = value;
            return new Message();
        }

        public void getHttpResult(Message msg) {
            result = msg;
        }
    }

    @Test
    public void postSendsFormFieldsAndReadsTheAnswer() throws Exception {
        // An array so the handler lambda can hand the raw request body back to the test.
        final String[] received = new String[1];
        // Port 0 asks the system for a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            received[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Post post = new Post(Robolectric.setupActivity(Activity.class), base + "/ok");
            post.start();
            // start runs in the background, so the test waits for the result hook.
            TestPhone.waitFor(() -> post.result != null);
            assertEquals("{\"result\":0}", post.body);
            // Decoding first makes the check independent of how the client percent-encodes.
            assertEquals("name=石景山&page=1", URLDecoder.decode(received[0], StandardCharsets.UTF_8));

            // Built without a context and run with runInMain: a blocking request to a path that
            // answers 404.
            Post missing = new Post(base + "/missing");
            missing.runInMain();
            // On a 404, getHttpJson still runs with null, and getHttpResult still receives a
            // Message.
            assertNull(missing.body);
            assertNotNull(missing.result);
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
