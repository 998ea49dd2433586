/*
 * Drives the alarm scheduler under Robolectric with the wall clock pinned. The tests check that
 * bad rules are refused without touching the stored schedule, how next occurrences walk the
 * weekdays, how late deliveries are handled, how retries follow repeatCount, that stale or
 * repeated deliveries are refused, and the cap on the completion log. Each test builds rules with
 * rule(), installs them through replaceSchedule for owner "o", and moves time through the main
 * looper. It then rebuilds, from the stored entry, the intent an armed alarm would deliver, and
 * feeds it to parseAlarmKey and finishAlarm. Results are read back through RuleStore.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

/** The scheduler's rules: validation, weekdays, misses, retries, stale deliveries, the completion cap. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"unnamed", "xyz.pellerio.quest"})
public class AlarmRulesTest {
    private static final long WED_10H = 1735725600000L; // Wednesday 2025-01-01 10:00 UTC
    // DUE is one minute after the pinned clock, which is exactly the 10:01 that rule() sets. Fixed
    // one-off rules and weekday rules therefore fall due at the same instant.
    private static final long MIN = 60000L, DUE = WED_10H + MIN;
    private static final AlarmScheduler S = AlarmScheduler.INSTANCE;
    private Application app;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        // Every occurrence computed in these tests is relative to this pinned instant.
        // Notification permission and exact-alarm scheduling are granted up front.
        SystemClock.setCurrentTimeMillis(WED_10H);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    // Builds a valid rule for 10:01 with a 5-minute repeat interval. When at is above 0 the rule
    // is a one-off at that instant; otherwise it recurs on the given weekdays. From the next test,
    // 1 is Monday, 3 Wednesday and 7 Sunday.
    private static JSONObject rule(String id, int repeatCount, long at, Integer... weekdays) throws Exception {
        JSONObject rule = new JSONObject().put("id", id).put("hour", 10).put("minute", 1).put("sound", "bell")
                .put("repeatCount", repeatCount).put("repeatIntervalMinutes", 5).put("vibrate", false)
                .put("enabled", true).put("label", "").put("weekdays", new JSONArray(Arrays.asList(weekdays)));
        return at > 0 ? rule.put("scheduledAtMillis", at) : rule;
    }

    // Replaces owner "o"'s whole schedule. The returned map is read for its "scheduled" and
    // "completed" lists.
    private Map replace(JSONObject... rules) throws Exception {
        return S.replaceSchedule(app, "o", new ArrayList<>(Arrays.asList(rules)), new JSONObject());
    }

    private JSONObject entry(String id) throws Exception {
        return new RuleStore(app).load().getJSONObject("entries").getJSONObject(id);
    }

    // Idling the main looper for this span moves the Robolectric clock forward and runs whatever
    // falls due on that looper.
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // What the armed alarm (or retry) of that entry delivers.
    private Intent delivery(String id, boolean retry) throws Exception {
        // Uses nextAt for a regular delivery and retryAt for a retry. token and attempt are read
        // with opt, so an entry lacking them yields an empty string and 0.
        JSONObject e = entry(id);
        return AlarmScheduler.buildAlarmIntent(app, "o", id, "xyz.pellerio.quest.TIME_ALARM" + (retry ? "_RETRY" : ""))
                .putExtra("revision", e.getString("revision")).putExtra("at", e.getLong(retry ? "retryAt" : "nextAt"))
                .putExtra("token", e.optString("token")).putExtra("attempt", e.optInt("retryAttempt"));
    }

    @Test
    public void eachBadRuleIsRefusedAndLeavesTheScheduleIntact() throws Exception {
        // A valid rule is stored first, so the final check can show the refused replacements left
        // it in place.
        replace(rule("keep", 0, 0, 3));
        // Each bad rule breaks one field: an empty id, hour 24, minute -1, an unknown sound,
        // repeatCount 11 and -2, a 7-minute interval, vibrate as a string, a disabled rule, a
        // 41-character label, weekday 0, a repeated weekday, a fixed instant given together with a
        // weekday, and a negative fixed instant.
        List<JSONObject> bad = Arrays.asList(rule("", 0, 0), rule("h", 0, 0).put("hour", 24),
                rule("m", 0, 0).put("minute", -1), rule("s", 0, 0).put("sound", "gong"), rule("r", 11, 0),
                rule("r", -2, 0), rule("i", 0, 0).put("repeatIntervalMinutes", 7), rule("v", 0, 0).put("vibrate", "true"),
                rule("e", 0, 0).put("enabled", false), rule("l", 0, 0).put("label", "x".repeat(41)),
                rule("w", 0, 0, 0), rule("w", 0, 0, 2, 2), rule("f", 0, WED_10H, 1), rule("f", 0, 0).put("scheduledAtMillis", -5));
        for (JSONObject r : bad) assertThrows(r.toString(), IllegalArgumentException.class, () -> replace(r));
        // Two rules sharing one id are refused, and so is an empty owner.
        assertThrows(IllegalArgumentException.class, () -> replace(rule("d", 0, 0), rule("d", 0, 0)));
        assertThrows(IllegalArgumentException.class, () -> S.replaceSchedule(app, "", new ArrayList<>(), new JSONObject()));
        // The same rule still comes back as scheduled, so none of the refused calls cleared it.
        assertEquals(Collections.singletonList("keep"), replace(rule("keep", 0, 0, 3)).get("scheduled"));
    }

    @Test
    public void nextOccurrenceWalksTheWeekdays() throws Exception {
        // base is 10:01 on the pinned day. Setting hour 9 takes one hour off each expected value;
        // for example, 9:01 has already passed, so the next slot is a week on.
        long h = 3600000L, day = 24 * h, base = WED_10H + MIN;
        assertEquals(base, AlarmScheduler.nextOccurrence(rule("a", 0, 0, 3), WED_10H));
        assertEquals("passed today, the only weekday: a week on", base + 7 * day - h, AlarmScheduler.nextOccurrence(rule("a", 0, 0, 3).put("hour", 9), WED_10H));
        assertEquals("Saturday before Sunday", base + 3 * day, AlarmScheduler.nextOccurrence(rule("a", 0, 0, 7, 6), WED_10H));
        assertEquals("Monday", base + 5 * day, AlarmScheduler.nextOccurrence(rule("a", 0, 0, 1), WED_10H));
        assertEquals("no weekdays: tomorrow", base + day - h, AlarmScheduler.nextOccurrence(rule("a", 0, 0).put("hour", 9), WED_10H));
        // A fixed scheduledAtMillis is returned as it is, even though 5 ms lies long in the past.
        assertEquals("a fixed instant stays", 5L, AlarmScheduler.nextOccurrence(rule("a", 0, 5), WED_10H));
    }

    @Test
    public void aMissUnderFiveMinutesRingsSoonAndAnOlderOneMovesOn() throws Exception {
        // once falls due at DUE. daily lists all seven weekdays, so its next slot is also DUE.
        JSONObject once = rule("once", 0, DUE), daily = rule("daily", 0, 0, 1, 2, 3, 4, 5, 6, 7);
        replace(once, daily);
        advance(3 * MIN);
        replace(once, daily);
        // Three minutes on, both rules are two minutes late. The rebuild puts daily's nextAt half
        // a second from now, so a miss under five minutes still rings.
        assertEquals(ShadowSystem.currentTimeMillis() + 500, entry("daily").getLong("nextAt"));
        // Captured now but delivered six minutes later, eight minutes after its due time.
        Intent late = delivery("once", false);

        advance(6 * MIN);
        assertNull("delivered over 5 minutes late, it does not ring", S.parseAlarmKey(app, late));
        // The one-off, refused for lateness, is listed as completed on the next rebuild.
        assertEquals(Collections.singletonList("once"), replace(once, daily).get("completed"));
        // daily's missed slot is dropped, and its next 10:01 is one day on.
        assertEquals("the weekday rule moves to tomorrow", DUE + 24 * 3600000L, entry("daily").getLong("nextAt"));
    }

    @Test
    public void retriesFollowRepeatCount() throws Exception {
        // repeatCount 0 allows no retry; -1 keeps retrying without end.
        replace(rule("zero", 0, DUE), rule("always", -1, DUE));
        advance(MIN);
        assertTrue(S.finishAlarm(app, S.parseAlarmKey(app, delivery("zero", false)), true));
        // After zero's ring is finished, the entry keeps neither a token nor a retryAt.
        assertFalse("no retry is left: the ringing ends", entry("zero").has("token") || entry("zero").has("retryAt"));

        AlarmKey always = S.parseAlarmKey(app, delivery("always", false));
        // Three rounds. Each finish stores the next retry attempt. Five minutes later, which is
        // the rule's interval, the retry delivery parses back to the same key, and the entry's
        // attempt matches retryAttempt.
        for (int attempt = 1; attempt <= 3; attempt++) {
            assertTrue(S.finishAlarm(app, always, true));
            assertEquals(attempt, entry("always").getInt("retryAttempt"));
            advance(5 * MIN);
            assertEquals(always, S.parseAlarmKey(app, delivery("always", true)));
            assertEquals(attempt, entry("always").getInt("attempt"));
        }
        // No completion has been logged by either rule at this point.
        assertEquals(0, new RuleStore(app).load().getJSONObject("completions").length());
    }

    @Test
    public void staleTokensRevisionsAndDeliveriesAreRefused() throws Exception {
        // a allows two retries and b none; both fall due at DUE.
        JSONObject a = rule("a", 2, DUE), b = rule("b", 0, DUE);
        replace(a, b);
        advance(MIN);
        Intent regular = delivery("a", false);
        // A revision extra that differs from the entry's makes the delivery stale, so it is
        // refused.
        assertNull(S.parseAlarmKey(app, new Intent(regular).putExtra("revision", "old")));
        AlarmKey key = S.parseAlarmKey(app, regular);
        // The first parse consumed the delivery, so the identical intent is refused the second
        // time.
        assertNull("the same delivery twice", S.parseAlarmKey(app, regular));
        // A key whose token the entry does not hold cannot finish it.
        assertFalse(S.finishAlarm(app, new AlarmKey("o", "a", "other"), false));
        // A retry delivery claiming attempt 2 does not match the entry's attempt and is refused.
        assertNull("a retry of another attempt", S.parseAlarmKey(app, delivery("a", true).putExtra("attempt", 2)));

        // b rings with no retry: a rebuild keeps its token for 75 s, then drops it.
        AlarmKey bKey = S.parseAlarmKey(app, delivery("b", false));
        advance(70000);
        replace(a, b);
        // At 70 s, inside the 75 s window, the rebuild keeps b's token, so its key still loads.
        assertNotNull(S.loadEntry(app, bKey));
        advance(10000);
        replace(a, b);
        // At 80 s the window has passed, and b's key no longer loads.
        assertNull(S.loadEntry(app, bKey));
        assertNotNull("a's retry keeps its ringing", S.loadEntry(app, key));
        // Changing any field, here the label, makes the rule count as new. The old key is then
        // refused even though a still had retries.
        replace(a.put("label", "Changed"), b);
        assertNull("a changed rule starts a fresh entry", S.loadEntry(app, key));
    }

    @Test
    public void completionLogKeepsTheNewest500() throws Exception {
        replace(rule("a", 0, DUE));
        JSONObject state = new RuleStore(app).load(), log = new JSONObject();
        // Seeds exactly 500 completions, c1 to c500, with times ascending by i, so c1 is the
        // oldest.
        for (int i = 1; i <= 500; i++) log.put("c" + i, new JSONObject().put("ruleId", "x").put("scheduledAt", i).put("completedAt", i));
        new RuleStore(app).save(state.put("completions", log));
        advance(MIN);
        // Finishing a's ring adds one completion, giving 501 before the log is trimmed to 500.
        assertTrue(S.finishAlarm(app, S.parseAlarmKey(app, delivery("a", false)), false));

        JSONObject kept = new RuleStore(app).load().getJSONObject("completions");
        assertEquals(500, kept.length());
        assertFalse("the oldest is dropped", kept.has("c1"));
        // 501 ids, all the same one, are refused, so the limit applies to the list length as
        // passed.
        ArrayList<String> ids = new ArrayList<>(Collections.nCopies(501, "c2"));
        assertThrows(IllegalArgumentException.class, () -> S.removeCompletions(app, "o", ids));
        S.removeCompletions(app, "o", new ArrayList<>(Arrays.asList("c2", "c3")));
        // Removing two of the 500 leaves 498.
        assertEquals(498, new RuleStore(app).load().getJSONObject("completions").length());
    }
}
