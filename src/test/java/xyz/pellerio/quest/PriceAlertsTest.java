/*
 * Exercises the price alert channel of a launched MainActivity by sending Dart-style method calls
 * through its in-process messenger and checking both the replies and the notifications the shadow
 * NotificationManager holds. A success reply is a one-element list holding null, and an error
 * reply has its code first, which code() extracts. Handlers on the opened and alarm navigation
 * channels record the method names the activity sends back to Dart, so the effect of tapping an
 * alert can be observed. setUp installs the keystore provider and grants POST_NOTIFICATIONS before
 * building the activity, so both are in place when setup runs.
 */
package xyz.pellerio.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AlarmNavigator;
import unnamed.AndroidKeyStoreProvider;
import unnamed.MethodCall;

/** Price alerts as Dart drives them on the launched app: prepare, deliver, dismiss, open. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private NotificationManager manager;
    /**
     * Filled by the handlers registered in setUp; JUnit builds a fresh test instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> dartEvents = new ArrayList<>();

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // Lets deliver post notifications; deliverErrors revokes the permission to get
        // NOTIFICATIONS_REQUIRED.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        manager = app.getSystemService(NotificationManager.class);
        // Each handler ignores its reply callback and keeps only the method name of the MethodCall
        // it receives.
        for (String channel : new String[]{"pellerio.quest/opened", "pellerio.quest/alarm_navigation"})
            activity.messenger.setDartHandler(channel, (message, reply) -> dartEvents.add(((MethodCall) message).method));
    }

    /**
     * The one-slot array carries the reply out of the callback; it is read right after
     * sendFromDart returns, so only a reply given during that call is seen, and a later one leaves
     * the result null.
     */
    private Object call(String channel, String method, Map<String, Object> args) {
        Object[] answer = new Object[1];
        activity.messenger.sendFromDart(channel, new MethodCall(method, args), a -> answer[0] = a);
        return answer[0];
    }

    /**
     * Delivery is fixed to "alarm"; the tests vary only the id and the condition key.
     */
    private static Map<String, Object> rule(String id, String condition) {
        Map<String, Object> rule = new HashMap<>();
        rule.put("id", id);
        rule.put("conditionKey", condition);
        rule.put("delivery", "alarm");
        return rule;
    }

    /**
     * The varargs become the "rules" list, so several rules, including duplicates, can be sent in
     * one prepare.
     */
    private Object prepare(String owner, Object... rules) {
        Map<String, Object> args = new HashMap<>();
        args.put("owner", owner);
        args.put("rules", Arrays.asList(rules));
        return call("pellerio.quest/price_alerts", "prepare", args);
    }

    /**
     * The labels are constant; the title is what the first test reads back from EXTRA_TITLE.
     */
    private Object deliver(String owner, Map<String, Object> rule) {
        Map<String, Object> labels = new HashMap<>();
        labels.put("title", "BTC above 100k");
        labels.put("body", "Now 100,200");
        Map<String, Object> args = new HashMap<>();
        args.put("owner", owner);
        args.put("rule", rule);
        args.put("labels", labels);
        return call("pellerio.quest/price_alerts", "deliver", args);
    }

    /**
     * Meant for error replies: on a success reply [null] it returns null.
     */
    private static String code(Object reply) {
        return (String) ((List) reply).get(0);
    }

    private List<Notification> shown() {
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void deliverShowsOneNotificationPerCondition() {
        assertEquals(Collections.singletonList(null), prepare("alice", rule("r1", "btc>100k")));
        assertEquals(Collections.singletonList(null), deliver("alice", rule("r1", "btc>100k")));
        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("BTC above 100k", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.contentIntent);
        assertNotNull(n.deleteIntent);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The same condition does not notify a second time.
        manager.cancelAll();
        // cancelAll empties the shadow list first, so a count of zero shows this deliver posted
        // nothing even though it still replied with success.
        assertEquals(Collections.singletonList(null), deliver("alice", rule("r1", "btc>100k")));
        assertEquals(0, shown().size());
        // Clear drops the rules: delivering then fails.
        call("pellerio.quest/price_alerts", "clear", new HashMap<>(Collections.singletonMap("owner", "alice")));
        assertEquals("PRICE_DELIVERY_FAILED", code(deliver("alice", rule("r1", "btc>100k"))));
    }

    @Test
    public void deliverErrors() {
        prepare("alice", rule("r1", "btc>100k"));
        // Rule r2 was never prepared and bob has no rules, yet both failures return the same code.
        assertEquals("PRICE_DELIVERY_FAILED", code(deliver("alice", rule("r2", "btc>100k"))));
        assertEquals("PRICE_DELIVERY_FAILED", code(deliver("bob", rule("r1", "btc>100k"))));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With the permission revoked, the prepared rule gets a distinct code, and the check below
        // shows none of the three calls posted anything.
        assertEquals("NOTIFICATIONS_REQUIRED", code(deliver("alice", rule("r1", "btc>100k"))));
        assertEquals(0, shown().size());
    }

    @Test
    public void dismissCancelsOnlyForStoredOwner() throws Exception {
        prepare("alice", rule("r1", "btc>100k"));
        deliver("alice", rule("r1", "btc>100k"));
        // The saved intent behind the delete intent serves as the template for the altered
        // broadcasts below.
        Intent dismiss = shadowOf(shown().get(0).deleteIntent).getSavedIntent();
        PriceAlarmDismissReceiver receiver = new PriceAlarmDismissReceiver();
        // Same intent with a different owner; together with the copy lacking "id", the count check
        // after them shows neither cancelled the notification.
        receiver.onReceive(activity, new Intent(dismiss).putExtra("owner", "mallory"));
        Intent noId = new Intent(dismiss);
        noId.removeExtra("id");
        receiver.onReceive(activity, noId);
        assertEquals(1, shown().size());
        // The notification's own dismiss intent goes through the manifest receiver.
        shown().get(0).deleteIntent.send();
        // Idling the main looper delivers the broadcast before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown().size());
    }

    @Test
    public void tappingMarksOwnerForNavigation() throws Exception {
        prepare("alice", rule("r1", "btc>100k"));
        deliver("alice", rule("r1", "btc>100k"));
        Intent open = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Delivers the tap intent to the running activity as a new intent; the notification is
        // gone afterwards.
        controller.newIntent(open);
        assertEquals(0, shown().size());
        // containsAll ignores order and any extra events.
        assertTrue(dartEvents.containsAll(Arrays.asList("opened", "available")));
        Map<String, Object> owner = new HashMap<>(Collections.singletonMap("owner", "alice"));
        assertEquals(Collections.singletonList(true), call("pellerio.quest/alarm_navigation", "take", owner));
        // Extras are consumed: the same intent again marks nothing.
        controller.newIntent(open);
        // The take call above consumed the mark, so false here shows the repeated intent set no
        // new one.
        assertFalse(AlarmNavigator.INSTANCE.take(activity, "alice"));
    }

    @Test
    public void ownerIdAndRuleLimits() {
        char[] big = new char[501];
        Arrays.fill(big, 'o');
        String owner501 = new String(big);
        // Limits traced by length: a 501-character owner fails, while 500 characters
        // (substring(1)) with a 200-character id (substring(301)) pass.
        assertEquals("PRICE_DELIVERY_FAILED", code(prepare(owner501, rule("r1", "c"))));
        assertEquals(Collections.singletonList(null), prepare(owner501.substring(1), rule(owner501.substring(301), "c")));
        // A 201-character id (substring(300)) fails, so ids stop at 200 characters.
        assertEquals("PRICE_DELIVERY_FAILED", code(prepare("alice", rule(owner501.substring(300), "c"))));
        assertEquals("PRICE_DELIVERY_FAILED", code(prepare("", rule("r1", "c"))));
        // An empty owner and an id containing a newline both fail.
        assertEquals("PRICE_DELIVERY_FAILED", code(prepare("alice", rule("r\n", "c"))));
        // Two rules sharing id r1 fail even though their conditions differ.
        assertEquals("PRICE_DELIVERY_FAILED", code(prepare("alice", rule("r1", "a"), rule("r1", "b"))));
        Object[] rules = new Object[51];
        for (int i = 0; i < rules.length; i++) rules[i] = rule("r" + i, "c");
        // Fifty-one rules, r0 to r50, exceed the accepted count.
        assertEquals("PRICE_DELIVERY_FAILED", code(prepare("alice", rules)));
    }

    @Test
    public void changedConditionFiresAgain() {
        prepare("alice", rule("r1", "btc>100k"));
        deliver("alice", rule("r1", "btc>100k"));
        // Preparing the same condition again keeps the alert and its sent mark.
        prepare("alice", rule("r1", "btc>100k"));
        // The repeated prepare did not cancel the notification already posted.
        assertEquals(1, shown().size());
        // A changed condition cancels the old alert and can fire again.
        prepare("alice", rule("r1", "btc>120k"));
        assertEquals(0, shown().size());
        // After the change the same rule id delivers again and posts one new notification.
        assertEquals(Collections.singletonList(null), deliver("alice", rule("r1", "btc>120k")));
        assertEquals(1, shown().size());
    }
}
