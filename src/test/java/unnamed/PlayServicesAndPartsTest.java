/*
 * Checks small platform-facing parts one at a time: how a client turns an IBinder into a service
 * interface, two lazily built window helpers, an asynchronous Handler, a notification action's
 * icon and title limit, name and error value types, and the generated-method switch of a message
 * class. The tests share only the application object and the events list that the handler test
 * fills.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.pellerio.quest.R;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesAndPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Test
    public void telemetryClientWrapsTheTelemetryServiceBinderInAProxy() {
        // An empty implementation is enough, and it fills both listener arguments.
        ConnectionListener listener = new ConnectionListener() {
        };
        TelemetryClient client = new TelemetryClient(app, Looper.getMainLooper(), new ClientConfig(null, null),
                new ClientOptions("quest"), listener, listener);
        Binder binder = new Binder();
        // A plain Binder has no local interface, so it is wrapped in a new proxy that hands the
        // same binder back.
        assertSame(binder, ((TelemetryServiceProxy) client.createServiceInterface(binder)).asBinder());
        Binder local = new Binder();
        TelemetryServiceProxy inProcess = new TelemetryServiceProxy(local, client.getServiceDescriptor(), 0);
        // Attaching the proxy under the service descriptor gives the binder a local interface,
        // which is then returned as it is rather than wrapped again.
        local.attachInterface(inProcess, client.getServiceDescriptor());
        assertSame(inProcess, client.createServiceInterface(local));
        // No binder gives no interface.
        assertNull(client.createServiceInterface(null));
    }

    @Test
    public void extensionsFactoryMakesTheDecoratorAndFindsNoLayoutBackendHere() {
        assertTrue(WindowTracker.DECORATOR.getValue() instanceof EmptyDecorator);
        // This host has no window extensions, so the layout backend is null, once and for all.
        assertNull(WindowTracker.BACKEND.getValue());
    }

    @Test
    public void createHandlerMakesAnAsynchronousHandler() {
        Handler handler = HandlerExecutor.createHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler, () -> events.add("ran"));
        handler.sendMessage(message);
        // The handler marks its messages asynchronous, so sync barriers on the looper do not hold
        // them back.
        assertTrue(message.isAsynchronous());
        // Robolectric's paused main looper runs queued messages only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ran"), events);
    }

    @Test
    public void notificationActionUsesTheOpenOnPhoneIconAndBoundsTheTitle() {
        // Recent Android versions require a mutability flag on a PendingIntent, and FLAG_IMMUTABLE
        // meets that.
        PendingIntent intent = PendingIntent.getBroadcast(app, 0, new Intent("TIME_ALARM_STOP"), PendingIntent.FLAG_IMMUTABLE);
        NotificationAction action = new NotificationAction("x".repeat(6000), intent);
        assertEquals(R.drawable.common_full_open_on_phone, action.icon.getResId());
        assertEquals(R.drawable.common_full_open_on_phone, action.iconResId);
        // A 6000-character title is cut to 5120 characters.
        assertEquals(5120, action.title.length());
    }

    @Test
    public void namesKeysAndErrorsComeFromTheirParts() {
        assertEquals("io.flutter.embedding.android.FlutterActivity", new NamespacedName("tag", "FlutterActivity").fullName);
        assertTrue(new NamespacedName("tag", "FlutterActivity").enabled);
        // Passing 0 as the first argument turns enabled off, while the two-argument form leaves it
        // on.
        assertFalse(new NamespacedName(0, "tag", "FlutterActivity").enabled);

        CacheRetrievalError error = new CacheRetrievalError("NOT_FOUND", "no entry");
        assertEquals(error, new CacheRetrievalError("NOT_FOUND", "no entry"));
        // Equality compares both code and message, so a null message makes a different error.
        assertNotEquals(error, new CacheRetrievalError("NOT_FOUND", null));
        assertEquals("CacheRetrievalError(code=NOT_FOUND, message=no entry)", error.toString());
    }

    @Test
    public void ruleSetMessageDispatchesItsGeneratedMethods() {
        // Code 6 yields the shared default instance that the calls below use.
        GeneratedMessageLite defaults = (GeneratedMessageLite) new RuleSetMessage().dynamicMethod(6);
        assertEquals((byte) 1, defaults.dynamicMethod(1));
        assertSame(defaults, ((RawMessageInfo) defaults.dynamicMethod(3)).defaultInstance);
        assertSame(defaults, ((DefaultInstanceProxy) defaults.dynamicMethod(5)).defaultInstance);
        Object fresh = defaults.dynamicMethod(4);
        assertTrue(fresh instanceof RuleSetMessage);
        assertNotEquals(defaults, fresh);
        // Code 2 is expected to throw NullPointerException here.
        assertThrows(NullPointerException.class, () -> defaults.dynamicMethod(2));
    }
}
