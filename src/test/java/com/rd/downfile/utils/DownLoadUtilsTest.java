/*
 * Robolectric tests that run DownLoadUtils against a local HttpServer on a system-chosen loopback
 * port. The server's /file.bin handler streams 64 KB in eight chunks with pauses, so several
 * progress reports can fire. A Recorder listener captures the callbacks, and await polls until
 * finished, canceled or failed arrives, idling the paused main looper so posted callbacks run. One
 * test checks for a complete file with strictly rising progress; the other checks that an unknown
 * path cancels quickly with no progress.
 */
package com.rd.downfile.utils;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownLoadUtilsTest {

    private static final int SIZE = 64 * 1024;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; url reads the actual port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(200, SIZE);
                OutputStream out = ex.getResponseBody();
                // Eight chunks of 8192 bytes make exactly SIZE, matching the declared length. The
                // 80 ms pauses stretch the transfer to about 640 ms.
                byte[] chunk = new byte[SIZE / 8];
                for (int i = 0; i < 8; i++) {
                    out.write(chunk);
                    out.flush();
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException ignored) {
                    }
                }
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server at once, so it is gone before the next test starts a new one.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Recorder implements IDownListener {
        final List<Integer> progress = new ArrayList<>();
        String finished;
        boolean canceled;
        int failed;

        @Override
        public void onProgress(long id, int p) {
            progress.add(p);
        }

        @Override
        public void Finished(long id, String filePath) {
            finished = filePath;
        }

        @Override
        public void Canceled(long id) {
            canceled = true;
        }

        @Override
        public void onFailed(long id, int error) {
            failed = error;
        }

        /**
         * failed holds an error code, so a failure reported with code 0 would not count as done.
         */
        boolean done() {
            return finished != null || canceled || failed != 0;
        }
    }

    private void await(Recorder r) throws InterruptedException {
        // Waits at most 200 x 50 ms = 10 s and returns silently on timeout, leaving the assertions
        // to fail.
        for (int i = 0; i < 200 && !r.done(); i++) {
            Thread.sleep(50);
            // In PAUSED looper mode, main-thread messages run only when the looper is idled, so
            // listener calls posted to the main looper would otherwise never arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void progressRisesThenTheFileIsFinished() throws Exception {
        DownLoadUtils d = new DownLoadUtils(RuntimeEnvironment.application, 5, url("/file.bin"), "bin");
        d.setItemTime(50);
        Recorder r = new Recorder();
        d.DownFile(r);
        await(r);

        assertTrue(r.finished != null);
        assertEquals(SIZE, new File(r.finished).length());
        assertTrue(!r.progress.isEmpty());
        // Each report must exceed the one before it, so a repeated percentage also fails the test.
        for (int i = 1; i < r.progress.size(); i++) {
            assertTrue(r.progress.get(i) > r.progress.get(i - 1));
        }
        assertTrue(r.progress.get(r.progress.size() - 1) <= 100);
    }

    @Test
    public void missingFileIsCanceledWithoutRetry() throws Exception {
        // /none matches no server context, so the server answers 404.
        DownLoadUtils d = new DownLoadUtils(RuntimeEnvironment.application, 6, url("/none"), "bin");
        Recorder r = new Recorder();
        long start = System.currentTimeMillis();
        d.DownFile(r);
        await(r);
        assertTrue(r.canceled);
        assertTrue(r.progress.isEmpty());
        // The 2000 ms bound checks that cancellation arrives promptly rather than after repeated
        // attempts.
        assertTrue(System.currentTimeMillis() - start < 2000);
    }
}
