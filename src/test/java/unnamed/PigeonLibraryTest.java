/*
 * Drives several message-channel bridges through an in-memory ChannelMessenger: each test
 * registers Dart-side handlers with setDartHandler and Java-side ones with setMessageHandler, then
 * calls sendFromDart or a dispatcher directly and collects replies in lists. The assertions depend
 * on one reply shape: a one-element list holding null means success, while a failure is a list
 * whose later entries carry the exception's text. Other cases check Task-based retries,
 * continuations resumed from Tasks, SSL-error and quota callbacks, decoding of replies into Result
 * values, and view-class matching.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The billing callback, messaging and the WebView pigeon, with their error paths; cancel handlers. */
@RunWith(RobolectricTestRunner.class)
public class PigeonLibraryTest {
    /**
     * Must match the channel PurchaseApi sends on exactly, case included, or the Dart handler
     * below never sees the call.
     */
    private static final String BILLING = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi"
            + ".userSelectedalternativeBilling";

    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty
     * messenger.
     */
    private final ChannelMessenger messenger = new ChannelMessenger();

    @Test
    public void alternativeBillingReachesDartThroughTheCodec() throws Exception {
        List<Object> received = new ArrayList<>();
        messenger.setDartHandler(BILLING, (message, reply) -> {
            // The message arrives encoded; decoding it with PurchaseApi's own codec yields a list
            // whose first element is the PurchaseRequest.
            received.add(((ChannelCodec) PurchaseApi.codec.getValue()).decode(message));
            // A one-element list holding null is the success reply, so the Java call completes
            // without error.
            reply.reply(Collections.singletonList(null));
        });
        // The type subs maps to SUBS, while the unknown type other is expected to come out as
        // INAPP; the JSON has no originalExternalTransactionId, so that field stays null.
        new DispatchingHandler(0, new PurchaseApi(messenger)).userSelectedAlternativeBilling(new UserChoiceResult(
                "{\"externalTransactionToken\":\"tok\",\"products\":[{\"id\":\"gold\",\"offerToken\":\"o1\","
                        + "\"productType\":\"subs\"},{\"id\":\"gems\",\"productType\":\"other\"}]}"));
        PurchaseRequest request = (PurchaseRequest) ((List) received.get(0)).get(0);
        assertNull(request.originalExternalTransactionId);
        assertEquals("tok", request.externalTransactionToken);
        ProductInfo gold = (ProductInfo) request.products.get(0);
        assertEquals(Arrays.asList("gold", "o1", ProductType.SUBS), Arrays.asList(gold.id, gold.offerToken, gold.type));
        assertEquals(ProductType.INAPP, ((ProductInfo) request.products.get(1)).type);

        ResponseInfo info = new ResponseInfo();
        // toString names the code: 7 prints as ITEM_ALREADY_OWNED, and 42, which has no name, as
        // RESPONSE_CODE_UNSPECIFIED.
        info.responseCode = 7;
        info.debugMessage = "owned";
        assertEquals("Response Code: ITEM_ALREADY_OWNED, Debug Message: owned", info.toString());
        info.responseCode = 42;
        assertEquals("Response Code: RESPONSE_CODE_UNSPECIFIED, Debug Message: owned", info.toString());
    }

    @Test
    public void fidAlreadyUsedClearsTheInstallationAndFetchesAgain() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Installation state lives in the app's files directory, and the lambda turns an ID into
        // its auth token.
        InstallationsClient installations = new InstallationsClient(dir, "app", fid -> "auth-" + fid);
        MessagingClient client = new MessagingClient(installations, fid -> "token-for-" + fid);
        // Creates and stores the first ID, so the retry below has one to clear.
        String first = installations.getOrCreateId();
        Task failed = Tasks.forException(new java.io.IOException("FID_ALREADY_USED: taken"));
        // A failure whose message carries FID_ALREADY_USED makes then delete the installation,
        // create a new ID and fetch a token for it, so the token must name the second ID.
        Task retried = (Task) new DispatchingHandler(4, client).then(failed);
        String second = installations.getOrCreateId();
        assertFalse(first.equals(second));
        assertEquals("token-for-" + second, retried.getResult());

        // Any other failure flows on unchanged, and the installation is kept.
        Task other = Tasks.forException(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
        // The very same Task object comes back, not a new one.
        assertSame(other, new DispatchingHandler(4, client).then(other));
        assertEquals(second, installations.getOrCreateId());
    }

    @Test
    public void requestsCarryCommonParamsAndNeedPlayServices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InstallationsClient installations = new InstallationsClient(context.getFilesDir(), "app", fid -> "auth-" + fid);
        MultiRoleHolder sender = new MultiRoleHolder();
        // The sender's collaborators are set field by field, and the Rpc is built on the same
        // Metadata object held in dependencies.
        sender.context = new FirebaseApp("app", new FirebaseApp.Options("key", "1:23:android:45"));
        sender.dependencies = new Metadata(context);
        sender.delegate = installations;
        // Both roles get a provider that yields null.
        sender.callback = sender.tagSize = (Provider) () -> null;
        sender.handler = new Rpc(context, (Metadata) sender.dependencies);
        Bundle bundle = new Bundle();
        // Fills the bundle from the app options and the installation: the app ID, the API key, the
        // auth token for the current ID and the ID itself.
        sender.addCommonParams("sender-1", bundle, true);
        // Read after the call, this still returns the ID that addCommonParams used, because the ID
        // is stored.
        String fid = installations.getOrCreateId();
        assertEquals(Arrays.asList("1:23:android:45", "key", "auth-" + fid, fid), Arrays.asList(bundle.getString("gmp_app_id"),
                bundle.getString("Goog-Api-Key"), bundle.getString("Goog-Firebase-Installations-Auth"), bundle.getString("appid")));
        // Without Play services the request fails at once.
        assertEquals("MISSING_INSTANCEID_SERVICE", sender.send("sender-1", new Bundle(), false).getException().getMessage());
    }

    @Test
    public void completedTasksResumeTheContinuation() {
        List<Object> resumed = new ArrayList<>();
        // A frame that records what it is resumed with; the boolean from add is its return value.
        ContinuationFrame frame = new ContinuationFrame(null) {
            @Override
            public Object invokeSuspend(Object result) {
                // The argument is a boxed Result: unbox_impl yields the value on success and the
                // failure wrapper otherwise, which exceptionOrNull_impl reads later.
                return resumed.add(((Result) result).unbox_impl());
            }
        };
        Task done = new Task();
        done.setResult("done");
        DispatchingHandler handler = new DispatchingHandler(6, frame);
        // A completed Task resumes the frame with its result, and a failed one with a failure
        // holding the Task's exception.
        handler.onComplete(done);
        handler.onComplete(Tasks.forException(new java.io.IOException("offline")));
        assertEquals("done", resumed.get(0));
        assertEquals("offline", Result.exceptionOrNull_impl(resumed.get(1)).getMessage());
    }

    @Test
    public void onMessageAddsDartInstancesAndWrapsErrors() {
        InstanceApi instances = new InstanceApi();
        // Both handlers wrap the same host, so identifiers added by either call end up in one
        // InstanceApi.
        ProxyApiHost host = new ProxyApiHost(new ProxyRegistrar(messenger, instances));
        messenger.setMessageHandler("create", new DispatchingHandler(19, host));
        messenger.setMessageHandler("createNamed", new DispatchingHandler(7, host));
        List<Object> replies = new ArrayList<>();
        messenger.sendFromDart("create", Arrays.asList(5L), replies::add);
        messenger.sendFromDart("createNamed", Arrays.asList(6L, "bridge"), replies::add);
        // Reusing identifier 5 fails, and the handler turns the exception into an error reply
        // instead of throwing.
        messenger.sendFromDart("create", Arrays.asList(5L), replies::add);
        assertEquals(Arrays.asList(Collections.singletonList(null), Collections.singletonList(null)), replies.subList(0, 2));
        List error = (List) replies.get(2);
        // Index 1 holds the exception's toString, and index 2 begins with its cause and stack
        // trace.
        assertEquals("java.lang.IllegalArgumentException: Identifier has already been added: 5", error.get(1));
        assertTrue(((String) error.get(2)).startsWith("Cause: null, Stacktrace: "));
    }

    @Test
    public void handleCallAnswersSslErrorsAndQuotas() {
        SslErrorCallbacks callbacks = new SslErrorCallbacks(new ProxyRegistrar(messenger, new WebStorageApi("https://a.test")));
        messenger.setMessageHandler("hasError", new PigeonDispatcher(0, callbacks));
        // An expired-certificate error: asking for EXPIRED, the type it was made with, gives true,
        // and asking for UNTRUSTED gives false.
        SslError expired = new SslError(SslError.SSL_EXPIRED,
                new SslCertificate("to", "by", new Date(0), new Date(1)), "https://a.test");
        List<Object> replies = new ArrayList<>();
        for (SslErrorType type : new SslErrorType[]{SslErrorType.EXPIRED, SslErrorType.UNTRUSTED, SslErrorType.UNKNOWN}) {
            messenger.sendFromDart("hasError", Arrays.asList(expired, type), replies::add);
        }
        // UNKNOWN cannot be turned into a native value, so it comes back as an error reply instead
        // of a boolean.
        assertEquals(Arrays.asList(Arrays.asList(true), Arrays.asList(false)), replies.subList(0, 2));
        // Removing the error reply leaves the quota reply at index 2 and the storage reply at
        // index 3.
        assertEquals("java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value.",
                ((List) replies.remove(2)).get(1));

        List<Object> quotas = new ArrayList<>();
        // This Dart handler never replies, yet updateQuota is still answered with success, as
        // checked below.
        messenger.setDartHandler(FlutterCallback.CHANNEL, (message, reply) -> quotas.add(message));
        messenger.setMessageHandler("updateQuota", new PigeonDispatcher(3, callbacks));
        // The quota reaches Dart as a one-element argument list.
        messenger.sendFromDart("updateQuota", Arrays.asList(2048L), replies::add);
        assertEquals(Arrays.asList(Arrays.asList(2048L)), quotas);
        assertEquals(Collections.singletonList(null), replies.get(2));

        WebStorageWrapper storage = new WebStorageWrapper(new ProxyRegistrar(messenger, new WebStorageApi("https://a.test")));
        // handleCall also works without the messenger: an argument list and a reply callback are
        // all it takes.
        new PigeonDispatcher(8, storage).handleCall(Arrays.asList(4096L), replies::add);
        assertEquals(Collections.singletonList(null), replies.get(3));
    }

    @Test
    public void replyEnvelopesBecomeResults() throws Exception {
        List<Object> results = new ArrayList<>();
        // Each outcome is unboxed into results, so a failure is stored as its failure wrapper.
        ContinuationHolder holder = boxed -> results.add(((Result) boxed).unbox_impl());
        // Echoes the request as the reply, so each sent list is the reply that gets decoded.
        messenger.setDartHandler("view", (message, reply) -> reply.reply(message));
        // A one-element list holding null decodes to success with Unit.
        messenger.send("view", Collections.singletonList(null), new PigeonDispatcher(2, holder));
        // A three-element list decodes to a ChannelError carrying code, message and details, in
        // that order.
        messenger.send("view", Arrays.asList("code", "message", "details"), new PigeonDispatcher(2, holder));
        // A reply that is not a list counts as a failed connection, and the error names the
        // pigeon_newInstance channel.
        new PigeonDispatcher(2, holder).replyWithResult("not a list");
        // A null reply yields a ChannelError whose code is channel-error.
        new DispatchingHandler(2, (InstanceResultCallback) boxed -> results.add(((Result) boxed).unbox_impl()))
                .reply(null);
        assertSame(Unit.INSTANCE, results.get(0));
        ChannelError error = (ChannelError) Result.exceptionOrNull_impl(results.get(1));
        assertEquals(Arrays.asList("code", "message", "details"), Arrays.asList(error.code, error.message, error.details));
        assertEquals("Unable to establish connection on channel: "
                + "'dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance'.",
                ((ChannelError) Result.exceptionOrNull_impl(results.get(2))).message);
        assertEquals("channel-error", ((ChannelError) Result.exceptionOrNull_impl(results.get(3))).code);

        List<Boolean> handled = new ArrayList<>();
        // The outer handler reads the JSON reply and passes a boolean to the inner one, which
        // hands it to handled::add.
        DispatchingHandler keyEvents = new DispatchingHandler(10, new DispatchingHandler(0, (KeyResponseHandler) handled::add));
        keyEvents.reply(new JSONObject().put("handled", true));
        // A non-boolean handled value and a null reply both count as not handled.
        keyEvents.reply(new JSONObject().put("handled", "maybe"));
        keyEvents.reply(null);
        assertEquals(Arrays.asList(true, false, false), handled);
    }

    @Test
    public void disposeCompletesTheWorkAndViewClassesMatch() {
        CompletableFuture<Object> completion = new CompletableFuture<>();
        // dispose is expected to complete the future given to PendingWork.
        new PigeonDispatcher(19, new PendingWork(completion)).dispose(new FutureCallback());
        assertTrue(completion.isDone());

        Context context = RuntimeEnvironment.getApplication();
        // Button extends TextView, so the failing TextView match shows that a superclass of a
        // listed class does not count.
        PigeonDispatcher buttons = new PigeonDispatcher(0, new Class[]{Button.class});
        assertTrue(buttons.matchesViewClass(new Button(context)));
        assertFalse(buttons.matchesViewClass(new TextView(context)));
    }
}
