/*
 * Covers the system access, location access and alarm navigation channels of a launched
 * MainActivity by sending calls through its messenger. Replies are collected in a list; value()
 * requires exactly one reply and unwraps its first element, which is the result on success or the
 * code on an error. Permission prompts and settings screens are completed by calling
 * onRequestPermissionsResult and onActivityResult directly, using request codes the activity
 * exposes or that the shadow activity recorded.
 */
package xyz.pellerio.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AlarmNavigator;
import unnamed.MethodCall;

/** The system access, location and alarm navigation channels of the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class SystemChannelsTest {
    private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private List<Object> call(String channel, String method, Object args) {
        List<Object> replies = new ArrayList<>();
        activity.messenger.sendFromDart(channel, new MethodCall(method, args), replies::add);
        return replies;
    }

    private List<Object> access(String method, Object args) {
        // The channel name is read from the activity's own field rather than written as a literal.
        return call(activity.systemAccess.channel.name, method, args);
    }

    private List<Object> location(String method) {
        return call(activity.locationAccess.channel.name, method, null);
    }

    private static Object value(List<Object> replies) {
        // Fails if the call answered twice or not at all.
        assertEquals(1, replies.size());
        return ((List<?>) replies.get(0)).get(0);
    }

    @Test
    public void statusReportsTenEntries() {
        // Set before the call so that the exact alarm entry reads as allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Map<?, ?> status = (Map<?, ?>) value(access("status", null));
        // The map has ten entries, of which this test checks six.
        assertEquals(10, status.size());
        assertEquals("android", status.get("platform"));
        assertEquals(Arrays.asList("notifications", "batteryOptimization"), status.get("directRequests"));
        // The permission was never granted or requested here, so the entry reads notDetermined.
        assertEquals("notDetermined", status.get("notifications"));
        assertEquals("allowed", status.get("exactAlarms"));
        assertEquals("blocked", status.get("overlay"));
        assertEquals("allowed", status.get("backgroundData"));
    }

    @Test
    public void statusOfGatedEntriesFollowsThePlatform() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        shadowOf(activity.getSystemService(ActivityManager.class)).setBackgroundRestricted(true);
        // With the request recorded and notifications disabled, the entry reads blocked instead of
        // notDetermined.
        activity.systemAccess.preferences.edit().putBoolean("notifications_requested", true).commit();
        shadowOf(activity.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        Map<?, ?> status = (Map<?, ?>) value(access("status", null));
        assertEquals("blocked", status.get("exactAlarms"));
        assertEquals("blocked", status.get("backgroundExecution"));
        assertEquals("blocked", status.get("notifications"));
    }

    @Test
    public void openPromptsForNotificationsOnce() {
        List<Object> first = access("open", "notifications");
        // The first open prompts, and its reply is held until the permission result arrives.
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        assertEquals(activity.systemAccess.requestCode, prompt.requestCode);
        // A second open made while the prompt is pending is refused with REQUEST_PENDING.
        assertEquals("REQUEST_PENDING", value(access("open", "overlay")));
        // Even a denial (-1) completes the first call with true, and the preference records that
        // the prompt happened.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{-1});
        assertEquals(Collections.singletonList(Collections.singletonList(true)), first);
        assertTrue(activity.systemAccess.preferences.getBoolean("notifications_requested", false));
    }

    @Test
    public void settingsCompleteOnceOnReturn() {
        List<Object> replies = access("open", "overlay");
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Leaving and returning to the activity, then a result with code 0 and null data,
        // completes the call with true.
        controller.pause().resume();
        activity.onActivityResult(activity.systemAccess.settingsRequestCode, 0, null);
        assertEquals(Collections.singletonList(Collections.singletonList(true)), replies);
    }

    @Test
    public void destroyFailsTheOpenRequest() {
        List<Object> replies = access("open", "exactAlarms");
        controller.pause().stop().destroy();
        // Destroying the activity answers the pending open with ACTIVITY_CLOSED.
        assertEquals("ACTIVITY_CLOSED", value(replies));
    }

    @Test
    public void locationRequestPromptsAndReadsWhenGranted() {
        List<Object> replies = location("request");
        assertEquals(7304, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A read without the permission answers with only allowed set to false.
        assertEquals(Collections.singletonMap("allowed", false), value(location("read")));
        shadowOf(activity.getApplication()).grantPermissions(COARSE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(2.25);
        fix.setTime(1000L);
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // Result 0 grants the permission, so the held request answers with the shadowed last known
        // fix from the network provider.
        activity.onRequestPermissionsResult(7304, new String[]{COARSE}, new int[]{0});
        Map<?, ?> answer = (Map<?, ?>) value(replies);
        assertEquals(true, answer.get("allowed"));
        assertEquals(48.5, answer.get("latitude"));
        assertEquals(true, value(location("permission")));
    }

    @Test
    public void locationDeniedAnswersWithoutCoordinates() {
        List<Object> replies = location("request");
        activity.onRequestPermissionsResult(7304, new String[]{COARSE}, new int[]{-1});
        // A denied request answers like a read without permission.
        assertEquals(Collections.singletonMap("allowed", false), value(replies));
        // A read never prompts.
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Collections.singletonMap("allowed", false), value(location("read")));
        // The same prompt object shows that the read requested nothing new, and the pending result
        // is cleared.
        assertSame(prompt, shadowOf(activity).getLastRequestedPermission());
        assertNull(activity.locationAccess.pendingResult);
    }

    @Test
    public void takeAnswersTrueOnceForAMarkedOwner() {
        String channel = activity.alarmNavigation.channel.name;
        AlarmNavigator.INSTANCE.markOwner(activity, "owner-1");
        // The mark is consumed by the first take, so the second answers false.
        assertEquals(true, value(call(channel, "take", Collections.singletonMap("owner", "owner-1"))));
        assertEquals(false, value(call(channel, "take", Collections.singletonMap("owner", "owner-1"))));
        for (Object owner : new Object[]{null, "", "o".repeat(501)}) {
            // A null owner, an empty owner and a 501-character owner are all refused.
            assertEquals("INVALID_OWNER", value(call(channel, "take", Collections.singletonMap("owner", owner))));
        }
        // An unrecognised method gets a bare null reply instead of a result list.
        assertEquals(Collections.singletonList(null), call(channel, "give", null));
    }
}
