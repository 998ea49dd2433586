package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite store of log events waiting for upload: their destinations (transport_contexts,
 * by backend and priority), the events, the counts of dropped events
 * per source and reason, and when client metrics were last uploaded.
 */
public final class LogEventStore extends SQLiteOpenHelper {
    /** The clock client metrics uploads are stamped with. */
    public interface Metrics {
        long lastUploadMs();
    }

    public final Metrics metrics;

    public LogEventStore(Context context, String name, Metrics metrics) {
        super(context, name, null, 1);
        this.metrics = metrics;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, "
                + "priority INTEGER NOT NULL, UNIQUE (backend_name, priority))");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, "
                + "timestamp_ms INTEGER NOT NULL, payload BLOB NOT NULL, "
                + "FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, "
                + "events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{metrics.lastUploadMs()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("No upgrade from version " + oldVersion);
    }

    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    /** Runs the section in one transaction and returns what it returns. */
    public Object runCriticalSection(ChannelHandler section) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            Object result = section.runTask();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public Object query(LogQuery query) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            Object result = query.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores one event for the destination; returns its row id. */
    public long persist(LogEvent destination, String transportName, long timestampMs, byte[] payload) {
        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            long contextId = contextId(db, destination);
            ContentValues values = new ContentValues();
            values.put("context_id", contextId);
            values.put("transport_name", transportName);
            values.put("timestamp_ms", timestampMs);
            values.put("payload", payload);
            long id = db.insertOrThrow("events", null, values);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /** Adds to the count of events of a source dropped for a reason. */
    public void recordDropped(String logSource, int reason, long count) {
        openDatabase().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason) "
                + "DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                new Object[]{logSource, reason, count});
    }

    private static long contextId(SQLiteDatabase db, LogEvent destination) {
        try (Cursor c = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[]{destination.backendName, Integer.toString(destination.priority)})) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put("backend_name", destination.backendName);
        values.put("priority", destination.priority);
        return db.insertOrThrow("transport_contexts", null, values);
    }
}
