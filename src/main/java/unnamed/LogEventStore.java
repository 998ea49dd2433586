/*
 * Creates the version 1 schema and runs each given LogQuery inside one write transaction. Foreign
 * keys are switched on for every connection in onConfigure, and the ON DELETE CASCADE on events
 * relies on this: deleting a destination row deletes its events. Any call to onUpgrade throws
 * IllegalStateException naming the old version.
 */
package unnamed;

import android.content.Context;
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
        // Seeds the single state row with metrics.lastUploadMs() at the time the database is
        // created.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{metrics.lastUploadMs()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new IllegalStateException("No upgrade from version " + oldVersion);
    }

    public SQLiteDatabase openDatabase() {
        // getWritableDatabase opens or creates the file, running onConfigure and onCreate as
        // needed. It may block on disk I/O.
        return getWritableDatabase();
    }

    public Object query(LogQuery query) {
        SQLiteDatabase db = openDatabase();
        // The transaction commits only if apply returns normally. If it throws,
        // setTransactionSuccessful is skipped, endTransaction rolls the work back, and the
        // exception propagates to the caller.
        db.beginTransaction();
        try {
            Object result = query.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
