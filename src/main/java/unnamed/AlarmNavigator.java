package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Owners an alarm or price alert marked for navigation; Dart takes each mark once. */
public final class AlarmNavigator {
    public static final AlarmNavigator INSTANCE = new AlarmNavigator();
    // The lazy sentinel: a value no lazy holder ever publishes.
    public static final AlarmNavigator UNINITIALIZED = new AlarmNavigator();

    private static final String PREFS = "alarm_navigation";
    private static final String KEY = "owners";

    private AlarmNavigator() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Marks are kept in preferences, so one survives the process between the tap and Dart's take.
    public synchronized void markOwner(Context context, String owner) {
        SharedPreferences prefs = prefs(context);
        Set<String> owners = new HashSet<>(prefs.getStringSet(KEY, new HashSet<>()));
        owners.add(owner);
        prefs.edit().putStringSet(KEY, owners).commit();
    }

    // True once after the owner was marked; the mark is gone after.
    public synchronized boolean take(Context context, String owner) {
        SharedPreferences prefs = prefs(context);
        Set<String> owners = new HashSet<>(prefs.getStringSet(KEY, new HashSet<>()));
        if (!owners.remove(owner)) return false;
        prefs.edit().putStringSet(KEY, owners).commit();
        return true;
    }
}
