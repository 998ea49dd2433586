/*
 * Writes Android log messages. Per-name tags are checked with Log.isLoggable first, so a disabled
 * level skips the formatting. warn always logs under the fixed TAG.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    private static final String TAG = "PellerioQuest";

    private Logger() {
    }

    // Log tags are limited to 23 characters.
    public static String tagFor(String name) {
        String tag = "TRuntime." + name;
        // For example, the name "SQLiteEventStore" gives "TRuntime.SQLiteEventStore" (25
        // characters), which is cut to "TRuntime.SQLiteEventSto".
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void error(String name, String message, Throwable error) {
        String tag = tagFor(name);
        if (Log.isLoggable(tag, Log.ERROR)) Log.e(tag, message, error);
    }

    public static void debugFormat(String name, String format, Object arg) {
        String tag = tagFor(name);
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(format, arg));
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
