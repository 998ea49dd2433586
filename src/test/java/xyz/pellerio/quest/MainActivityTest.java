/*
 * Runs the real activity under Robolectric and talks to it through its messenger the way Dart
 * would; call sends a MethodCall from the Dart side and returns the replies that came back. The
 * tests cover the channel lifecycle, the handling of a new view intent, the build-info map, and
 * how window focus and the immersive flag show or hide the system bars.
 */
package xyz.pellerio.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its channel handlers are
        // in place before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private List<Object> call(String channel, String method, Object arguments) {
        // The tests read this list as soon as sendFromDart returns, so replies must arrive
        // synchronously.
        List<Object> replies = new ArrayList<>();
        activity.messenger.sendFromDart(channel, new MethodCall(method, arguments), replies::add);
        return replies;
    }

    @Test
    public void startSetsAHandlerOnEveryChannelAndDestroyDetachesThem() {
        assertEquals(new TreeSet<>(Arrays.asList("pellerio.quest/alarm_navigation", "pellerio.quest/location",
                "pellerio.quest/opened", "pellerio.quest/price_alerts", "pellerio.quest/sound_preview",
                "pellerio.quest/system_access", "pellerio.quest/time_alarms", "pellerio.quest/wallet")),
                activity.messenger.channels());
        // A call from Dart goes through the handler the start set: no owner was marked.
        assertEquals(Collections.singletonList(false),
                call("pellerio.quest/alarm_navigation", "take", Collections.singletonMap("owner", "me")).get(0));
        // An unknown method gets a null reply.
        assertNull(call("pellerio.quest/opened", "nope", null).get(0));

        // Only the four channels checked below are expected to be gone after destroy.
        controller.pause().stop().destroy();
        assertFalse(activity.messenger.channels().contains("pellerio.quest/alarm_navigation"));
        assertFalse(activity.messenger.channels().contains("pellerio.quest/opened"));
        assertFalse(activity.messenger.channels().contains("pellerio.quest/system_access"));
        assertFalse(activity.messenger.channels().contains("pellerio.quest/sound_preview"));
    }

    @Test
    public void newIntentTellsDartAndItsOpeningIsTakenOnce() {
        List<String> events = new ArrayList<>();
        for (String name : new String[]{"pellerio.quest/opened", "pellerio.quest/alarm_navigation"}) {
            // Records the method name of each message the activity sends to Dart on these two
            // channels.
            activity.messenger.setDartHandler(name, (message, reply) -> events.add(((MethodCall) message).method));
        }
        call("pellerio.quest/opened", "take", null);
        // A view intent makes the activity tell Dart opened and then available, in that order.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("foofwallet://callback?x=1")));

        assertEquals(Arrays.asList("opened", "available"), events);
        // The reply wraps a single map holding the intent's action and link.
        Map opening = (Map) ((List) call("pellerio.quest/opened", "take", null).get(0)).get(0);
        assertEquals(Intent.ACTION_VIEW, opening.get("action"));
        assertEquals("foofwallet://callback?x=1", opening.get("link"));
        // Once taken, the opening is gone, and a second take gets a null entry.
        assertEquals(Collections.singletonList(null), call("pellerio.quest/opened", "take", null).get(0));
    }

    @Test
    public void buildInfoComesFromTheManifest() throws Exception {
        Map info = activity.buildInfo();
        // The build number comes back as a string.
        assertEquals("android", info.get("platform"));
        assertEquals("1.4.2", info.get("version"));
        assertEquals("42", info.get("buildNumber"));
        assertEquals("xyz.pellerio.quest", info.get("applicationId"));
    }

    @Test
    public void focusHidesTheSystemBarsOnlyWhileImmersive() {
        WindowInsetsController insets = activity.getWindow().getInsetsController();
        int bars = WindowInsets.Type.systemBars();

        // Gaining focus outside immersive mode leaves all system bars requested visible.
        activity.immersive = false;
        activity.onWindowFocusChanged(true);
        assertEquals(bars, insets.getRequestedVisibleTypes() & bars);

        activity.immersive = true;
        // Losing focus does not hide the bars, even while immersive.
        activity.onWindowFocusChanged(false);
        assertEquals(bars, insets.getRequestedVisibleTypes() & bars);
        activity.onWindowFocusChanged(true);
        assertEquals(0, insets.getRequestedVisibleTypes() & bars);
        // While the bars are hidden, a swipe shows them only for a moment.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, insets.getSystemBarsBehavior());

        // Leaving immersive mode brings the bars back.
        activity.immersive = false;
        activity.applyImmersiveMode();
        assertTrue((insets.getRequestedVisibleTypes() & bars) == bars);
    }
}
