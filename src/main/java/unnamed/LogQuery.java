package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** A read of the log event store by kind: 21 lists the destinations that have events waiting. */
public final class LogQuery {
    public final int kind;

    public LogQuery(int kind) {
        this.kind = kind;
    }

    public Object apply(SQLiteDatabase database) {
        List<LogEvent> contexts = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT DISTINCT t.backend_name, t.priority FROM transport_contexts AS t, "
                + "events AS e WHERE e.context_id = t._id", new String[0])) {
            while (cursor.moveToNext()) {
                contexts.add(new LogEvent(cursor.getString(0), cursor.getInt(1)));
            }
        }
        return contexts;
    }
}
