/*
 * Robolectric tests that play both Dart and Android around the time alarm channel. Rules go in
 * through MainActivity's messenger on pellerio.quest/time_alarms, the shadow AlarmManager holds
 * and fires the alarms, and TimeAlarmService rings them. setUp fixes the wall clock, installs the
 * keystore provider, grants notifications and exact alarms, then builds the activity, so every
 * test starts from one known instant. call sends a method with owner o1 and returns its reply
 * list; fireDue moves the clock, fires what is due and replays the service starts into one
 * controller. entry reads what RuleStore saved, so assertions compare stored times and tokens with
 * the armed alarms.
 */
package xyz.pellerio.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystem;

import unnamed.AndroidKeyStoreProvider;
import unnamed.MethodCall;
import unnamed.RuleStore;

/** Time alarms as Dart and the system drive them: schedule, ring, notification actions, restore. */
// The app's packages are instrumented so that its clock is the test's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"unnamed", "xyz.pellerio.quest"})
public class TimeAlarmsTest {
    private Application app;
    private MainActivity activity;
    // Set by the first fireDue that finds a started service and reused after that, so it stays
    // null until an alarm has fired; tests read service.get() only after fireDue.
    private ServiceController<TimeAlarmService> service;

    @Before
    public void setUp() {
        // Installed before the activity is built, so any AndroidKeyStore lookup the app makes
        // during setup finds it.
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        // A fixed wall clock makes due times repeatable: rule(..., true, ...) adds 60000 ms to it,
        // so a one-shot is due after idle(60000).
        SystemClock.setCurrentTimeMillis(1735725600000L);
        // Notifications and exact alarms are both allowed by default; replaceErrorsCarryTheirCodes
        // withdraws them to reach their error codes.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task posted for that span,
        // including the app's delayed timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    // Due in a minute (one-shot) or on weekdays at 7:30.
    private static Map<String, Object> rule(String id, boolean soon, int repeatCount) {
        Map<String, Object> r = new HashMap<>();
        // With repeatIntervalMinutes 5, a snooze rings again 5 minutes later; repeatCount is how
        // many such repeats a ring may get, as the snooze test shows with 1.
        for (Object[] kv : new Object[][]{{"id", id}, {"hour", 7}, {"minute", 30}, {"sound", "chime"}, {"repeatCount", repeatCount},
                {"repeatIntervalMinutes", 5}, {"vibrate", true}, {"enabled", true}, {"label", "Alarm " + id}}) r.put((String) kv[0], kv[1]);
        r.put("weekdays", soon ? Collections.emptyList() : Arrays.asList(1, 2, 3, 4, 5));
        if (soon) r.put("scheduledAtMillis", ShadowSystem.currentTimeMillis() + 60000);
        return r;
    }

    private List<?> call(String method, Object... rules) {
        Map<String, Object> args = new HashMap<>();
        // Every call uses owner o1 and the title label, which becomes the notification channel
        // name checked in the first test.
        args.put("owner", "o1");
        args.put("rules", Arrays.asList(rules));
        args.put("labels", Collections.singletonMap("title", "Wake up"));
        // The reply comes through a callback and is kept in this one-slot array; it is a list
        // whose single element is the result or an error code, or null for a method the channel
        // does not know.
        Object[] answer = new Object[1];
        activity.messenger.sendFromDart("pellerio.quest/time_alarms", new MethodCall(method, args), reply -> answer[0] = reply);
        return (List<?>) answer[0];
    }

    /** Waits, fires every alarm then due and runs the service starts the receiver asked for. */
    private Notification fireDue(long waitMs) {
        // Idles first so the clock reaches the due time before the due alarms are looked for.
        idle(waitMs);
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Only alarms due at the current shadow time fire; later ones, such as a weekday rule,
            // stay armed.
            if (alarm.getTriggerAtMs() <= ShadowSystem.currentTimeMillis()) alarms().fireAlarm(alarm);
        }
        // Lets the receiver handle the fired broadcasts, so the service starts it asks for are
        // queued before the loop below collects them.
        idle(0);
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            // The first start creates the service; later starts reuse the same controller with the
            // new intent, so one instance sees every command.
            service = service == null ? Robolectric.buildService(TimeAlarmService.class, start).create() : service.withIntent(start);
            service.startCommand(0, 1);
        }
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private JSONObject entry(String id) throws Exception {
        // Reads the state back through RuleStore, the same store the app writes, so assertions see
        // the decrypted entries keyed by rule id.
        return new RuleStore(app).load().getJSONObject("entries").getJSONObject(id);
    }

    @Test
    public void replaceArmsAlarmClockKeepsStateSealedAndClearEndsIt() throws Exception {
        // replace answers with a one-element list holding a snapshot map of the scheduled ids and
        // the completions.
        Map<?, ?> snapshot = (Map<?, ?>) call("replace", rule("wake", false, 2)).get(0);

        assertEquals(Arrays.asList("wake"), snapshot.get("scheduled"));
        assertEquals(Collections.emptyList(), snapshot.get("completions"));
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The armed system alarm must match the nextAt time stored for the rule, so the store and
        // AlarmManager agree.
        assertEquals(entry("wake").getLong("nextAt"), alarm.getTriggerAtMs());
        assertEquals("xyz.pellerio.quest.TIME_ALARM", shadowOf(alarm.operation).getSavedIntent().getAction());
        // More than 44 bytes means the generated sound holds data past a standard WAV header.
        assertTrue(new File(app.getFilesDir(), "time-alarm-sounds/chime.wav").length() > 44);
        assertEquals("Wake up", app.getSystemService(NotificationManager.class).getNotificationChannel("time_alarms").getName());
        byte[] sealed = Files.readAllBytes(new File(app.getNoBackupFilesDir(), "time-alarm-state.bin").toPath());
        // ISO-8859-1 maps each byte to one char, so a rule id stored in plain text would show up
        // as a substring.
        assertFalse("the state is encrypted", new String(sealed, "ISO-8859-1").contains("wake"));

        // clear replies with a null result, cancels the alarm and removes the owner from the
        // store.
        assertEquals(Collections.singletonList(null), call("clear"));
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(new RuleStore(app).load().has("owner"));
    }

    @Test
    public void replaceErrorsCarryTheirCodes() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertEquals("EXACT_ALARM_REQUIRED", call("replace", rule("a", false, 0)).get(0));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals("NOTIFICATIONS_REQUIRED", call("replace", rule("a", false, 0)).get(0));
        Map<String, Object> bad = rule("a", false, 0);
        // Hour 24 is outside 0 to 23, and the replace call reports it as SCHEDULING_FAILED.
        bad.put("hour", 24);
        assertEquals("SCHEDULING_FAILED", call("replace", bad).get(0));
        assertNull("unknown methods are not implemented", call("snooze"));
    }

    @Test
    public void ringingPostsForegroundAlarmThenTimesOutToTheQueuedOne() throws Exception {
        // Both one-shots are due in the same minute, so one rings and the other waits in the
        // service queue; which rings first is not fixed, hence the id and other swap below.
        call("replace", rule("a", true, 1), rule("b", true, 0));
        Notification first = fireDue(60000);

        TimeAlarmService ringing = service.get();
        String id = ringing.activeAlarm.id, other = id.equals("a") ? "b" : "a";
        assertEquals(5401, shadowOf(ringing).getLastForegroundNotificationId());
        assertEquals("Alarm " + id, first.extras.getString(Notification.EXTRA_TITLE));
        // Rule a has repeatCount 1, so its ring offers Dismiss and Snooze; b has 0 and offers
        // Dismiss only.
        assertEquals("Dismiss, and Snooze while repeats last", id.equals("a") ? 2 : 1, first.actions.length);
        assertTrue(first.fullScreenIntent != null && ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(other, ringing.pendingAlarm.peekFirst().id);

        // An unanswered ring ends after 60 s and hands over to the queued alarm; a second 60 s
        // ends that one too, which stops the service and releases the wake lock.
        idle(60000);
        assertEquals("unanswered for 60 s, the queued alarm rings", other, ringing.activeAlarm.id);
        idle(60000);
        assertNull(ringing.activeAlarm);
        assertTrue(shadowOf(ringing).isStoppedBySelf());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue("a pending retry keeps the token", entry("a").has("token"));
        assertFalse(entry("b").has("token"));
    }

    @Test
    public void snoozeActionArmsRetryAndDismissActionLogsCompletion() throws Exception {
        call("replace", rule("a", true, 1));
        // actions[1] is Snooze, present because repeatCount is 1; sending it and idling lets the
        // app arm the retry and end the ring.
        fireDue(60000).actions[1].actionIntent.send();
        idle(0);

        ScheduledAlarm retry = alarms().peekNextScheduledAlarm();
        assertEquals(entry("a").getLong("retryAt"), retry.getTriggerAtMs());
        assertEquals("xyz.pellerio.quest.TIME_ALARM_RETRY", shadowOf(retry.operation).getSavedIntent().getAction());
        assertNull(service.get().activeAlarm);

        // The retry is due repeatIntervalMinutes (5) later and is the last repeat, so only Dismiss
        // is offered.
        Notification again = fireDue(5 * 60000);
        assertEquals("the last repeat offers no snooze", 1, again.actions.length);
        Intent dismiss = shadowOf(again.actions[0].actionIntent).getSavedIntent();
        // The Dismiss intent targets TimeAlarmActivity; launching it logs one completion and drops
        // the token.
        Robolectric.buildActivity(TimeAlarmActivity.class, dismiss).setup();

        assertEquals(1, new RuleStore(app).load().getJSONObject("completions").length());
        assertFalse(entry("a").has("token"));
        assertNull(service.get().activeAlarm);
    }

    @Test
    public void restoreReArmsAfterBootAndDropsTheRinging() throws Exception {
        call("replace", rule("a", true, 2), rule("w", false, 0));
        // Rings the one-shot a while its repeats are still open; w stays armed for its next
        // weekday.
        fireDue(60000);
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        // Cancelling every alarm clears AlarmManager the way a reboot would, before the boot
        // broadcast arrives.
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) manager.cancel(alarm.operation);

        // The boot receiver restores from the store: the ringing one-shot a is not armed again and
        // loses its token, while w gets an alarm at its stored nextAt.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);

        List<ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals("only the weekday rule is armed again", 1, armed.size());
        assertEquals(entry("w").getLong("nextAt"), armed.get(0).getTriggerAtMs());
        assertFalse(entry("a").has("token"));
        assertNull("the ringing ends with its token", service.get().activeAlarm);
    }
}
