/*
 * Runs a time alarm end to end without Dart. AlarmScheduler stores one rule for OWNER and arms an
 * exact alarm; fireNextAlarm advances the clock, fires it and starts TimeAlarmService with the
 * intent the receiver requested; open builds TimeAlarmActivity from the foreground notification's
 * full-screen intent. The tests then press the screen's dismiss or snooze action, or replace the
 * schedule, and check RuleStore's entries and completions, AlarmNavigator's owner mark, the
 * started activities and the armed retry alarm. The service's static instance can outlive a test,
 * so tearDown destroys it only while it still exists.
 */
package xyz.pellerio.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AlarmNavigator;
import unnamed.AlarmScheduler;
import unnamed.AndroidKeyStoreProvider;
import unnamed.RuleStore;
import unnamed.TimeAlarmView;

/** The alarm screen as the ringing service opens it: dismiss, snooze, and closing on a change. */
@RunWith(RobolectricTestRunner.class)
public class TimeAlarmScreenTest {
    private static final String OWNER = "owner-1";

    private Application app;
    private ServiceController<TimeAlarmService> service;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Lets the scheduler arm exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() {
        if (service != null && TimeAlarmService.instance != null) service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** Fires the next armed alarm and starts the ringing service the receiver asked for. */
    private Notification fireNextAlarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Idles to 10 ms past the trigger time; max(0, …) handles a trigger already in the past,
        // so a trigger 1000 ms ahead idles 1010 ms and a past one idles 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, alarm.getTriggerAtMs() - System.currentTimeMillis()) + 10));
        alarms().fireAlarm(alarm);
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver starts the ringing service", start);
        // Reuses the controller while the service is alive, otherwise builds and creates a new
        // one.
        if (service == null || TimeAlarmService.instance == null) service = Robolectric.buildService(TimeAlarmService.class, start).create();
        else service.withIntent(start);
        service.startCommand(0, 1);
        idle();
        // The screen is opened from this notification's full-screen intent.
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    /** Schedules one rule due a moment ago through the scheduler, rings it and opens its screen. */
    private ActivityController<TimeAlarmActivity> ring(int repeatCount) throws Exception {
        // repeatCount sets the snooze count shown on screen, and the 5-minute interval is what the
        // snooze test checks.
        JSONObject rule = new JSONObject().put("id", "wake").put("hour", 7).put("minute", 30)
                .put("sound", "chime").put("repeatCount", repeatCount).put("repeatIntervalMinutes", 5)
                .put("vibrate", false).put("enabled", true).put("label", "Stretch")
                .put("weekdays", new JSONArray()).put("scheduledAtMillis", System.currentTimeMillis() - 1000);
        ArrayList<JSONObject> rules = new ArrayList<>();
        rules.add(rule);
        // The labels object supplies "Later" as the snooze text.
        AlarmScheduler.INSTANCE.replaceSchedule(app, OWNER, rules, new JSONObject().put("snooze", "Later"));
        return open(fireNextAlarm());
    }

    private static ActivityController<TimeAlarmActivity> open(Notification notification) {
        Intent launch = shadowOf(notification.fullScreenIntent).getSavedIntent();
        return Robolectric.buildActivity(TimeAlarmActivity.class, launch).setup();
    }

    private JSONObject entry() throws Exception {
        // Reads the stored entry for rule "wake"; the tests check its token and retryAt.
        return new RuleStore(app).load().getJSONObject("entries").getJSONObject("wake");
    }

    @Test
    public void dismissLogsCompletionMarksOwnerAndBringsMainForward() throws Exception {
        TimeAlarmActivity activity = ring(2).get();
        TimeAlarmView view = activity.alarmView;
        assertEquals("Stretch", view.titleText.getText().toString());
        assertTrue(view.timeText.getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertFalse(view.dateText.getText().toString().isEmpty());
        assertEquals("2", view.snoozeCount.getText().toString());
        assertEquals("Later", view.snoozeText.getText().toString());
        // The content description joins the label, the interval in minutes and the remaining
        // repeats.
        assertEquals("Stretch. Ring again in 5 min. Remaining repeats: 2", view.snoozeAction.getContentDescription().toString());

        view.dismissAction.performClick();

        assertTrue(activity.isFinishing());
        JSONObject completions = new RuleStore(app).load().getJSONObject("completions");
        assertEquals(1, completions.length());
        assertEquals("wake", completions.getJSONObject(completions.keys().next()).getString("ruleId"));
        // Dismissing removes the ringing token from the entry.
        assertFalse("the ringing is over", entry().has("token"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main is brought forward with both CLEAR_TOP and SINGLE_TOP set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && (main.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertTrue(AlarmNavigator.INSTANCE.take(app, OWNER));
        // Counts as nothing ringing whether the service instance is gone or its active alarm is
        // cleared.
        assertNull("nothing rings any more", TimeAlarmService.instance == null ? null : TimeAlarmService.instance.activeAlarm);
    }

    @Test
    public void snoozeArmsTheRetryAndOpensNothing() throws Exception {
        TimeAlarmActivity activity = ring(2).get();
        String token = activity.alarmKey.token;
        long snoozedAt = System.currentTimeMillis();

        activity.alarmView.snoozeAction.performClick();

        assertTrue(activity.isFinishing());
        assertNull("snooze opens nothing", shadowOf(activity).getNextStartedActivity());
        assertFalse(AlarmNavigator.INSTANCE.take(app, OWNER));
        // Snooze logs no completion and keeps the ringing token.
        assertEquals(0, new RuleStore(app).load().getJSONObject("completions").length());
        JSONObject entry = entry();
        assertEquals(token, entry.getString("token"));
        ShadowAlarmManager.ScheduledAlarm retry = alarms().peekNextScheduledAlarm();
        assertEquals(entry.getLong("retryAt"), retry.getTriggerAtMs());
        // The retry falls 5 minutes after the snooze, within one second, and matches the stored
        // retryAt.
        assertTrue(Math.abs(retry.getTriggerAtMs() - snoozedAt - 5 * 60000L) < 1000);
        Intent armed = shadowOf(retry.operation).getSavedIntent();
        assertEquals("xyz.pellerio.quest.TIME_ALARM_RETRY", armed.getAction());
        assertEquals(token, armed.getStringExtra("token"));
        // The retry intent carries the same token and attempt 1.
        assertEquals(1, armed.getIntExtra("attempt", -1));
    }

    @Test
    public void closesWhenTheScheduleDropsTheRingingAlarm() throws Exception {
        ActivityController<TimeAlarmActivity> screen = ring(2);
        TimeAlarmActivity activity = screen.get();
        assertFalse(activity.isFinishing());

        // Dart replaces the schedule without the rule; the screen hears TIME_ALARM_CHANGED.
        AlarmScheduler.INSTANCE.replaceSchedule(app, OWNER, new ArrayList<>(), new JSONObject());
        // Idling delivers the change broadcast to the screen.
        idle();

        assertTrue(activity.isFinishing());
        assertNull(TimeAlarmService.instance.activeAlarm);
        screen.pause().stop().destroy();
    }

    @Test
    public void notificationStopDismissesWithoutBuildingTheScreen() throws Exception {
        TimeAlarmActivity shown = ring(2).get();
        // The first action of the foreground notification carries the stop intent.
        Intent stop = shadowOf(shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent).getSavedIntent();

        // Launching the screen with the stop intent dismisses the alarm and finishes before any
        // view is built.
        TimeAlarmActivity stopper = Robolectric.buildActivity(TimeAlarmActivity.class, stop).setup().get();
        idle();

        assertTrue(stopper.isFinishing());
        assertNull(stopper.alarmView);
        // The stop logs one completion and marks the owner, just as dismiss does.
        assertEquals(1, new RuleStore(app).load().getJSONObject("completions").length());
        assertTrue(AlarmNavigator.INSTANCE.take(app, OWNER));
        assertTrue("the shown screen closes too", shown.isFinishing());
    }

    @Test
    public void lastRepeatHidesSnoozeAndStaleLaunchCloses() throws Exception {
        ActivityController<TimeAlarmActivity> screen = ring(0);
        TimeAlarmView view = screen.get().alarmView;
        // With repeatCount 0 the snooze action and text are hidden and the count reads 0.
        assertEquals(View.GONE, view.snoozeAction.getVisibility());
        assertEquals(View.GONE, view.snoozeText.getVisibility());
        assertEquals("0", view.snoozeCount.getText().toString());

        // A launch whose token is not the ringing one finishes before building any screen.
        Intent stale = new Intent(screen.getIntent()).putExtra("token", "old");
        TimeAlarmActivity other = Robolectric.buildActivity(TimeAlarmActivity.class, stale).setup().get();
        assertTrue(other.isFinishing());
        assertNull(other.alarmView);
    }

    @Test
    public void unlimitedRepeatsShowInfinity() throws Exception {
        // A repeatCount of -1 shows the infinity sign, and the snooze action stays visible.
        TimeAlarmView view = ring(-1).get().alarmView;
        assertEquals("\u221e", view.snoozeCount.getText().toString());
        assertEquals(View.VISIBLE, view.snoozeAction.getVisibility());
        assertTrue(view.snoozeAction.getContentDescription().toString().endsWith("Repeat until dismissed"));
    }
}
