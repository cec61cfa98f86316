/*
 * Tests LogCollector's file, named from ANDROID_ID, and its upload to an HttpServer bound to the
 * loopback address. Writes, uploads and deletions run on the ThreadManager's looper, so each step
 * is followed by settle() before the file or the request is examined. The tests cover the header
 * and entry lines, the upload body layout, the file being removed after a 200, kept after a
 * refused connection or a 500, the failure line written when offline, and deleteLog.
 */
package com.zalnetor.android_sdk_core.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.selnenex.sdkhub.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The log collector's file, its upload to a server on this machine, and its removal. */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {
    private Application app;
    private File logFile;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The id must be set before init; the expected file name is built from it, bl_ plus the id
        // plus .txt.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        logFile = new File(app.getFilesDir(), "bl_dev1.txt");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetProcess();
    }

    /** Waits until the collector's thread has handled all that was sent to it. */
    private void settle() throws Exception {
        // This reads ThreadManager's private mLooper and runs every task queued on it, so file
        // writes and uploads have finished before anything is checked.
        shadowOf((Looper) TestSupport.get(ThreadManager.getInstance(app), "mLooper")).idle();
    }

    private String read() throws Exception {
        return new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
    }

    /** Uploads to a server on this machine that answers status; gives the body it received. */
    private byte[] uploadTo(int status) throws Exception {
        AtomicReference<byte[]> received = new AtomicReference<>();
        // Port 0 lets the system pick a free port, read back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            received.set(exchange.getRequestBody().readAllBytes());
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        try {
            LogCollector.upload("http://127.0.0.1:" + server.getAddress().getPort() + "/log", "u1");
            settle();
        } finally {
            // Stopping in finally frees the port even when settle throws.
            server.stop(0);
        }
        // Null if no request reached the server.
        return received.get();
    }

    @Test
    public void entriesGoUnderADeviceHeaderAndUploadSendsThemThenDeletes() throws Exception {
        // Logged before init; five lines in all (three header lines and two entries) show that
        // this one is not kept.
        LogCollector.logInfo("Game", "before init");
        LogCollector.init(app);
        LogCollector.logInfo("Game", "level %s", "3");
        // A null tag is written as Unknown, and "100%" with no arguments is written as given.
        LogCollector.logInfo(null, "100%");
        settle();
        List<String> lines = Arrays.asList(read().split("\r\n"));
        // split drops the trailing empty string after the final CRLF.
        assertEquals(5, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("手机厂商:"));
        assertTrue(lines.get(1), lines.get(1).startsWith("dev1 "));
        assertTrue(lines.get(2), lines.get(2).endsWith(" VerName:3.5.0 VerCode:324"));
        assertTrue(lines.get(3), lines.get(3).endsWith(" Game level 3"));
        assertTrue(lines.get(4), lines.get(4).endsWith(" Unknown 100%"));
        String log = read();

        byte[] body = uploadTo(200);
        // The first 100 bytes hold a JSON header padded with '#'; stripping trailing '#' leaves
        // the JSON, and body[99] being '#' shows the header is shorter than 100 bytes.
        String header = new String(body, 0, 100, StandardCharsets.UTF_8).replaceAll("#+$", "");
        JSONObject json = new JSONObject(header);
        assertEquals("u1", json.getString("uid"));
        assertEquals("bl_dev1.txt", json.getString("logFileName"));
        assertEquals('#', body[99]);
        // After the header, the body is exactly the file's bytes, and a 200 answer deletes the
        // file.
        assertArrayEquals(log.getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(body, 100, body.length));
        assertFalse(logFile.exists());
    }

    @Test
    public void aFailedOrOfflineUploadKeepsTheFileAndDeleteLogRemovesIt() throws Exception {
        LogCollector.init(app);
        LogCollector.logInfo("Game", "kept");
        settle();

        int port;
        // Binding and then closing yields a port with nothing listening, so the upload's
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();    // nothing listens there once closed
        }
        LogCollector.upload("http://127.0.0.1:" + port + "/log", "u1");
        settle();
        assertTrue(read().contains("kept"));

        uploadTo(500);
        assertTrue(logFile.exists());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network the upload does not connect; it appends a failure line to the log
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        LogCollector.upload("http://127.0.0.1:" + port + "/log", "u1");
        settle();
        assertTrue(read().endsWith(" LogCollector isNetworkConnected fail\r\n"));

        // deleteLog is also queued on the collector's thread, so settle() must run before the file
        // check.
        LogCollector.deleteLog();
        settle();
        assertFalse(logFile.exists());
    }
}
