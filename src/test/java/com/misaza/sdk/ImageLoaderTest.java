/*
 * Runs ImageLoader against a local HTTP server that serves a blank 4x3 PNG at /ad.png and a 404
 * for every other path. setUp builds the image and starts the server before each test, and
 * tearDown stops it. load() clears results, starts one load and then polls until the listener
 * reports a Bitmap or "failure", idling the main looper so callbacks posted to it can run. The
 * test covers a decoded image, an HTTP error and a refused connection.
 */
package com.misaza.sdk;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    private final List<Object> results = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bitmap is blank, but its width of 4 survives the PNG round trip, and the test later
        // checks that width.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        // Port 0 lets the system pick a free port, which the test reads back through getAddress().
        // A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ad.png");
            // A length of -1 tells HttpServer that no body follows, so the 404 goes out empty. For
            // a 200, the exact byte count is declared before the body is written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            if (found) {
                exchange.getResponseBody().write(image);
            }
            // Closing the exchange completes the response; without it, the client would keep
            // waiting for more bytes.
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object load(String url) throws Exception {
        // results is shared by every call, so it is emptied first; otherwise get(0) would return
        // the previous load's outcome.
        results.clear();
        new ImageLoader().load(url, new ImageLoader.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
        // Polls for up to 10 s. Each pass sleeps 20 ms so the load can progress, then runs
        // whatever is queued on the paused main looper. If no callback arrives in time, get(0)
        // below throws IndexOutOfBoundsException.
        for (long end = System.currentTimeMillis() + 10000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    @Test
    public void imageIsDecodedAndErrorsReportFailure() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        assertEquals(4, ((Bitmap) load(base + "/ad.png")).getWidth());
        assertEquals("failure", load(base + "/missing.png"));

        // Binding port 0 and closing it at once gives a port with nothing listening, so the third
        // load meets a refused connection rather than an HTTP error.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        assertEquals("failure", load("http://127.0.0.1:" + closedPort + "/ad.png"));
    }
}
