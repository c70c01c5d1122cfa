/*
 * Checks that statistics events are batched and posted to the upload-events endpoint, both when
 * written through the statistics content provider and when logged directly. A JDK HttpServer bound
 * to a free local port receives the uploads. Each request body is parsed and queued, so the test
 * thread can wait for it with a timeout, and the answer field sets the reply the server sends.
 * Before each test the manager is initialised, pointed at the local server with product name,
 * serial and version, and started. The tests cover sending driven by priority, keeping a rejected
 * batch, and a stop-report reply that ends uploads.
 */
package com.nortetia.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import config.StatisticsConfig;

/** Events reach the display API's upload-events endpoint (a tiny in-test server here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebStatisticsTest {

    /**
     * The provider's record path: rows inserted here become statistics events.
     */
    private static final Uri RECORD = Uri.parse("content://com.nortetia.android.statistics.provider/record");
    private static HttpServer server;
    /**
     * Shared between the server's handler thread and the test thread, so it is a blocking queue
     * whose polls can time out.
     */
    private static final LinkedBlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    /**
     * volatile because the test thread writes it and the server's handler thread reads it.
     */
    private static volatile String answer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which setUp reads back to build the upload
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/display/logger/upload-events", exchange -> {
            // The answer is read before the request is handed to the test, which may change it next.
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            received.add(JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject());
            // Connection: close stops the client from reusing the connection, so each upload opens
            // a new one.
            exchange.getResponseHeaders().add("Connection", "close");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        // Drops requests left over from a previous test, so each poll sees only this test's
        // uploads.
        received.clear();
        StatisticsManager manager = StatisticsManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // Base URL, product name, serial number and version; the first two reappear as
        // product_name and sn in each upload.
        manager.setConfig(new StatisticsConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                "controller", "SN1", "3.2.5"));
        manager.start();
    }

    @Test
    public void providerEventsAreQueuedAndUploaded() throws Exception {
        answer = "{\"res_code\":1}";
        ContentValues group = new ContentValues();
        group.put("event_group", "cast");
        group.put("source", "gallery");
        RuntimeEnvironment.getApplication().getContentResolver().insert(RECORD, group);
        // Normal priority waits in memory: nothing is sent yet.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));

        ContentValues urgent = new ContentValues();
        urgent.put("event_data", "{\"name\":\"clock_cast_success\"}");
        // A priority-3 event leads to an upload, and that batch also carries the earlier
        // normal-priority event, which is why two events are expected.
        urgent.put("event_priority", "3");
        RuntimeEnvironment.getApplication().getContentResolver().insert(RECORD, urgent);

        JsonObject body = received.poll(10, TimeUnit.SECONDS);
        assertEquals("controller", body.get("product_name").getAsString());
        assertEquals("SN1", body.get("sn").getAsString());
        JsonArray events = body.getAsJsonArray("events");
        assertEquals(2, events.size());
        String all = events.toString();
        // The group insert becomes an event named after its event_group value, with source kept as
        // a field.
        assertEquals(true, all.contains("\"name\":\"cast\"") && all.contains("\"source\":\"gallery\""));
        assertEquals(true, all.contains("{\"name\":\"clock_cast_success\"}"));
        // The priority column is used for scheduling only and is not part of the uploaded event.
        assertEquals(false, all.contains("event_priority"));
    }

    @Test
    public void failedBatchIsKeptUntilAcceptedAndStopReportEndsUploads() throws Exception {
        // res_code 0 rejects the batch, as opposed to res_code 1 in the test above.
        answer = "{\"res_code\":0,\"message\":\"busy\"}";
        StatisticsManager.getInstance().logEvent("remote", "focus_click", 1, StatisticsManager.Priority.LEVEL_3);
        assertEquals(1, received.poll(10, TimeUnit.SECONDS).getAsJsonArray("events").size());

        // The next reply accepts the batch and also sets stop_report.
        answer = "{\"res_code\":1,\"stop_report\":true}";
        // Stopping the manager sends the pending batch. It holds exactly the one rejected event,
        // so the failure kept the event without duplicating it.
        StatisticsManager.getInstance().stop();
        JsonArray again = received.poll(10, TimeUnit.SECONDS).getAsJsonArray("events");
        assertEquals(1, again.size());
        assertEquals("remote", again.get(0).getAsJsonObject().get("name").getAsString());

        // After a stop_report reply, even a priority-3 event produces no request within a second.
        StatisticsManager.getInstance().logEvent("remote", "settings_click", 1, StatisticsManager.Priority.LEVEL_3);
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }
}
