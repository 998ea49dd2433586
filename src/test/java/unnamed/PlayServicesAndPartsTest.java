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
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.Status;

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
    private final ConnectionListener listener = new ConnectionListener() {
        @Override
        public void onConnected(Bundle connectionHint) {
            events.add("connected " + connectionHint.size());
        }

        @Override
        public void onConnectionFailed(int errorCode) {
            events.add("failed " + errorCode);
        }
    };

    private TelemetryClient client() {
        return new TelemetryClient(app, Looper.getMainLooper(), new ClientConfig(null, null), new ClientOptions("quest"), listener, listener);
    }

    @Test
    public void telemetryClientBindsTheTelemetryServiceThroughAProxy() {
        Binder binder = new Binder();
        Intent start = new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(start, new ComponentName("com.google.android.gms", "T"), binder);
        TelemetryClient client = client();
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("connected 0"), events);
        TelemetryServiceProxy proxy = (TelemetryServiceProxy) client.getService();
        assertSame(binder, proxy.asBinder());
        client.disconnect();
        assertThrows(IllegalStateException.class, client::getService);
        Binder local = new Binder();
        TelemetryServiceProxy inProcess = new TelemetryServiceProxy(local, client.i(), 0);
        local.attachInterface(inProcess, client.i());
        assertSame(inProcess, client.a(local));
        assertNull(client.a(null));
    }

    @Test
    public void extensionsFactoryMakesTheDecoratorAndFindsNoLayoutBackendHere() {
        Object tracker = new Object();
        assertSame(tracker, ((DefaultProduct) WindowTracker.DECORATOR.getValue()).decorate(tracker));
        // This host has no window extensions, so the layout backend is null, once and for all.
        assertNull(WindowTracker.BACKEND.getValue());
    }

    @Test
    public void createHandlerMakesAnAsynchronousHandler() {
        Handler handler = HandlerExecutor.createHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler, () -> events.add("ran"));
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ran"), events);
    }

    @Test
    public void notificationActionUsesTheOpenOnPhoneIconAndBoundsTheTitle() {
        PendingIntent intent = PendingIntent.getBroadcast(app, 0, new Intent("TIME_ALARM_STOP"), PendingIntent.FLAG_IMMUTABLE);
        NotificationAction action = new NotificationAction("x".repeat(6000), intent);
        assertEquals(R.drawable.common_full_open_on_phone, action.icon.c());
        assertEquals(R.drawable.common_full_open_on_phone, action.color);
        assertEquals(5120, action.title.length());
    }

    @Test
    public void namesKeysAndErrorsComeFromTheirParts() {
        StatusApiException failure = new StatusApiException(new Status(17, "API unavailable"));
        assertEquals("17: API unavailable", failure.getMessage());
        assertEquals(17, failure.getStatusCode());
        assertEquals("io.flutter.embedding.android.FlutterActivity", new NamespacedName("tag", "FlutterActivity").fullName);
        assertTrue(new NamespacedName("tag", "FlutterActivity").enabled);
        assertFalse(new NamespacedName(0, "tag", "FlutterActivity").enabled);

        CacheRetrievalError error = new CacheRetrievalError("NOT_FOUND", "no entry");
        assertEquals(error, new CacheRetrievalError("NOT_FOUND", "no entry"));
        assertNotEquals(error, new CacheRetrievalError("NOT_FOUND", null));
        assertEquals("CacheRetrievalError(code=NOT_FOUND, message=no entry)", error.toString());

        ParameterizedKey key = new ParameterizedKey(new i5("alarms"), new uy0("store"), new pd("disk"), null);
        assertEquals(key, new ParameterizedKey(new i5("alarms"), new uy0("cache"), new pd("disk"), null));
        assertNotEquals(key, new ParameterizedKey(new i5("alarms"), new uy0("store"), new pd("disk"), 1));
    }

    @Test
    public void ruleSetMessageRegistersItsDefaultAndBuildsFreshMessages() throws Exception {
        GeneratedMessageLite defaults = GeneratedMessageLite.getDefaultInstance(RuleSetMessage.class);
        assertTrue(defaults.isInitialized());
        assertSame(defaults, defaults.messageInfo().defaultInstance);
        GeneratedMessageLite built = defaults.newBuilder().build();
        assertTrue(built instanceof RuleSetMessage);
        assertNotEquals(defaults, built);
        assertThrows(NullPointerException.class, () -> defaults.j(2));
        // Loading the version table queries the platform without failing.
        Class.forName("unnamed.BuildVersions");
    }
}
