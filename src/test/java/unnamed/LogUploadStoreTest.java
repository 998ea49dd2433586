/*
 * Exercises an upload path and a local event store. Each upload case starts a loopback HttpServer
 * through serve, posts a batch through send, and then checks both the parsed BackendResponse and
 * the request text the server kept in lastBody, so send must follow serve and come before the next
 * stop. The store test writes rows straight into the SQLite tables, runs two scheduling tasks
 * against a clock held in an array, and reads the results back with count. One server lives at a
 * time; stop tears it down between cases and after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The log upload backend on a loopback server, and the SQLite log event store. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadStoreTest {
    /**
     * Replaced by each serve call, and null in a test that never serves, which is why stop checks
     * it.
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread with the gunzipped text of the latest request, then
     * read by the test once send returns.
     */
    private String lastBody;

    @After
    public void stop() {
        // A delay of zero stops at once; the tests also call this between cases so the next serve
        // can start a fresh server.
        if (server != null) server.stop(0);
    }

    // Answers every POST with the status, headers and body given; keeps the unzipped request body.
    private URL serve(int status, Map<String, String> headers, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            // The request body must be gzip-compressed, since plain bytes would make
            // GZIPInputStream throw inside the handler before any reply is sent.
            try (GZIPInputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                lastBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            // HttpServer takes -1 as no body and 0 as chunked, so an empty byte array maps to -1,
            // as in the 307 and 503 cases.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    // Posts the batch the way the transport does, with an encoder for LogRequest only.
    private static BackendResponse send(URL url, LogRequest batch) throws Exception {
        Map<Class<?>, EncoderSettings.ObjectEncoder> encoders = new HashMap<>();
        encoders.put(LogRequest.class, (value, ctx) -> {
            LogRequest request = (LogRequest) value;
            ctx.add("requestTimeMs", request.requestTimeMs).add("logSource", request.logSource)
                    .add("logEvent", request.events);
        });
        // REFUSE is the fallback for classes with no encoder, which the second test relies on to
        // get status 400.
        EncoderSettings settings = new EncoderSettings(encoders, new HashMap<>(), EncoderSettings.REFUSE, true);
        return new DispatchingHandler(3, new TransportConfig(5000, new EncoderHolder(settings)))
                .send(new UploadRequest(url, batch, "key"));
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void sendPostsGzippedJsonAndReadsTheWait() throws Exception {
        URL url = serve(200, Collections.singletonMap("Content-Encoding", "gzip"),
                gzip("{\"other\":[1],\"nextRequestWaitMillis\":\"1234\"}"));
        Map<String, Object> event = new HashMap<>();
        event.put("eventTimeMs", 7L);
        event.put("note", null);
        BackendResponse response = send(url, new LogRequest(99L, "app", Arrays.asList(event)));
        assertEquals(1234L, response.nextRequestWaitMillis);
        // Null fields are left out when the settings say so.
        assertEquals("{\"requestTimeMs\":99,\"logSource\":\"app\",\"logEvent\":[{\"eventTimeMs\":7}]}", lastBody);
    }

    @Test
    public void sendMapsPlainBodyRedirectOtherCodesRefusalAndEncodingFailure() throws Exception {
        LogRequest batch = new LogRequest(1L, "app", Collections.emptyList());
        // No Content-Encoding header here, so the body is read as plain text and the wait is a
        // JSON number.
        assertEquals(50L, send(serve(200, new HashMap<>(), "{\"nextRequestWaitMillis\":50}".getBytes()), batch)
                .nextRequestWaitMillis);
        // Each status needs its own server, because serve answers every request with one fixed
        // reply.
        stop();
        BackendResponse moved = send(serve(307, Collections.singletonMap("Location", "http://127.0.0.1/b"),
                new byte[0]), batch);
        assertEquals(Arrays.asList(307, new URL("http://127.0.0.1/b")), Arrays.asList(moved.status, moved.redirect));
        stop();
        // Kept in busy so the same address can be posted to again once this server is stopped.
        URL busy = serve(503, new HashMap<>(), new byte[0]);
        assertEquals(503, send(busy, batch).status);
        // A class without an encoder: the fallback refuses it before anything is sent.
        assertEquals(400, send(busy, new LogRequest(1L, "app", Arrays.asList(new Object()))).status);
        stop();
        // With the server stopped the connection fails, and the transport reports that as status
        // 500.
        assertEquals(500, send(busy, batch).status);
    }

    @Test
    public void storeSchedulesWaitingDestinationsAndResetsClientMetrics() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the clock lambda see later changes to the time.
        long[] now = {1000L};
        LogEventStore store = new LogEventStore(context, "events.db", () -> now[0]);
        SQLiteDatabase db = store.openDatabase();
        // Columns are given by position, so these inserts must follow the table layouts that
        // openDatabase creates.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 1)");
        db.execSQL("INSERT INTO events VALUES (1, 1, 'app', 5, x'01')");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('app', 2, 3)");

        PigeonDispatcher schedule = new PigeonDispatcher(20, new ChannelHandle(store, new LogEventDao(context)));
        schedule.runTask();
        // A destination already waiting keeps its one alarm.
        schedule.runTask();
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        assertEquals(1, Shadows.shadowOf(alarms).getScheduledAlarms().size());

        // The metrics reset stamps the clock value, so moving it to 5000 shows up in
        // global_log_event_state.
        now[0] = 5000L;
        new PigeonDispatcher(16, new LogEventHolder(store)).runTask();
        assertEquals(0L, count(db, "SELECT COUNT(*) FROM log_event_dropped"));
        assertEquals(5000L, count(db, "SELECT last_metrics_upload_ms FROM global_log_event_state"));
    }

    private static long count(SQLiteDatabase db, String sql) {
        // Reads the first column of the first row, so each query needs at least one row, which
        // COUNT always gives.
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
