/*
 * Routes callbacks from several unrelated subsystems through one object: the integer kind, fixed
 * at construction, picks the branch that onMessage, reply and onMethodCall run, and target is cast
 * to the type that branch needs. send, userSelectedAlternativeBilling, then and onComplete ignore
 * kind and assume target has their type. send posts a gzip-compressed JSON batch over HTTP and
 * turns connection, encoding, status and redirect outcomes into a BackendResponse. onMessage and
 * reply turn channel messages into instance API calls or Result values. onMethodCall serves the
 * system access, alarm, location and wallet method calls. No shared mutable state lives here; each
 * branch reads or updates fields on its own target.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One callback object that serves several channel, task and transport roles;
 * {@code kind} selects the role and {@code target} holds the object it works on.
 */
public final class DispatchingHandler implements ChannelMessenger.Reply, TaskContinuation, MethodCallHandler,
        ChannelMessenger.Handler, TaskCompleteListener {
    /**
     * Selects the branch in onMessage, reply and onMethodCall. Values that no case names fall to
     * each switch's default branch, so an unlisted kind is never rejected: it is treated as that
     * method's default role, whatever its target is.
     */
    public final int kind;
    /**
     * The object the chosen role works on, stored untyped and cast again on every call. It is
     * final, so one handler instance stays bound to one object for its whole life.
     */
    public final Object target;

    /**
     * Callers must pair kind with a target of the type its branch casts to. Nothing checks this
     * here, so a mismatch shows only as a ClassCastException when the callback first runs.
     */
    public DispatchingHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Uploads one request. The payload is JSON-encoded straight into a gzip stream on the
     * connection body, and then the status code decides the result. A 200 returns the wait the
     * server asks for, taken from the response body. A 301, 302 or 307 returns the Location header
     * as a URL. Any other status is returned as-is with no wait. Failures while opening or writing
     * the body become 500 or 400. IOExceptions raised while reading the status or body are not
     * caught and leave this method.
     */
    public BackendResponse send(UploadRequest request) throws IOException {
        // The target holds the read timeout and the encoder settings used by every upload this
        // handler makes.
        TransportConfig config = (TransportConfig) this.target;
        URL url = (URL) request.url;
        // The isLoggable guard means the URL message is formatted only when INFO logging is
        // enabled for this tag.
        String tag = Logger.tagFor("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from config, so
        // an unreachable host and a slow response are bounded separately.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);
        // Output must be enabled before getOutputStream is called, or the connection refuses to
        // hand out a body stream.
        connection.setDoOutput(true);
        // Redirects are not followed automatically. A 301, 302 or 307 instead reaches the branch
        // at the end, which hands the Location URL back to the caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // The declared gzip Content-Encoding must match the GZIPOutputStream wrapped around the
        // body below. Accept-Encoding allows a gzip reply, which is unwrapped only when the
        // response header says so.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is added only when the request carries a key. A null key sends no
        // header at all, not an empty one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Try-with-resources closes the gzip stream before the raw stream, and closing the gzip
        // stream writes its trailer. The compressed body is complete only after this block ends,
        // which is why getResponseCode is read after it.
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream stream = new GZIPOutputStream(outputStream)) {
            EncoderHolder encoderHolder = config.encoderHolder;
            LogRequest payload = (LogRequest) request.payload;
            // The writer buffers text on top of the gzip stream and is never closed itself. The
            // explicit flush after finish is what pushes its buffered characters into the gzip
            // stream before that stream closes.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncoderSettings settings = (EncoderSettings) encoderHolder.settings;
            // A fresh encoder is built per request from the same settings: object encoders, value
            // encoders, the fallback encoder and the flag for skipping null values. Requests sent
            // with one config are therefore encoded the same way.
            JsonEventEncoder encoder = new JsonEventEncoder(writer, settings.objectEncoders, settings.valueEncoders,
                    settings.fallbackEncoder, settings.ignoreNullValues);
            // encode runs first and finish runs after it, both before the flush, so anything
            // either one writes ends up in the compressed body.
            encoder.encode(payload);
            encoder.finish();
            encoder.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        // This call is outside the try, so an IOException here propagates from send rather than
        // being mapped to a status.
        int responseCode = connection.getResponseCode();
        String statusTag = Logger.tagFor("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        // These two headers are only logged at debug level. Content-Encoding is read again below,
        // where it picks the decoder.
        Logger.debugFormat("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logger.debugFormat("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        // Worked cases: a 302 skips this block and returns the Location URL with zero wait; a 404
        // returns status 404 with no URL and zero wait; only a 200 reads and parses the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }
            // The body is unzipped only when Content-Encoding equals the exact lowercase string
            // gzip. A missing header or any other value means the bytes are read as-is.
            try (InputStream inputStream = connection.getInputStream();
                    InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                            ? new GZIPInputStream(inputStream)
                            : inputStream) {
                // Only the next-request wait is taken from the parsed body. The response keeps
                // status 200 and carries no redirect URL.
                long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream)))
                        .nextRequestWaitMillis;
                return new BackendResponse(responseCode, null, waitMillis);
            }
        }
        // The redirect URL is built from the raw Location header value, and redirects always carry
        // a zero wait.
        String location = connection.getHeaderField("Location");
        return new BackendResponse(responseCode, new URL(location), 0L);
    }

    /**
     * Converts a user-choice billing event into a PurchaseRequest and sends it over the callback
     * channel through the target's messenger. It returns as soon as the send is issued; any reply
     * is handled later by the CallbackReply chain built at the end.
     */
    public void userSelectedAlternativeBilling(UserChoiceResult details) {
        PurchaseApi purchaseApi = (PurchaseApi) this.target;
        JSONObject json = (JSONObject) details.json;
        // optString returns an empty string for a missing key, so an absent original transaction
        // ID is sent as null rather than as an empty string. The token read next gets no such
        // mapping and may be empty.
        String originalId = json.optString("originalExternalTransactionId");
        if (originalId.isEmpty()) {
            originalId = null;
        }
        String token = json.optString("externalTransactionToken");
        ArrayList products = (ArrayList) details.products;
        // sizeOrDefault supplies the initial capacity, with 10 as its fallback. The list grows
        // through add, so this capacity never limits how many products it holds.
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(products, 10));
        int size = products.size();
        int i = 0;
        // Each product becomes one ProductInfo, in the original order. i is advanced right after
        // get, before the element is used, so an exception later in the body does not affect the
        // index.
        while (i < size) {
            ChoiceProduct product = (ChoiceProduct) products.get(i);
            i++;
            String id = product.id;
            String offerToken = product.offerToken;
            String type = product.type;
            // Only the exact type subs maps to SUBS; inapp and any unrecognised type both stay
            // INAPP. For example, type subs gives SUBS, while type foo gives INAPP.
            boolean isInApp = type.equals("inapp");
            ProductType productType = ProductType.INAPP;
            if (!isInApp && type.equals("subs")) {
                productType = ProductType.SUBS;
            }
            list.add(new ProductInfo(id, offerToken, productType));
        }
        // originalId may be null, token may be empty, and the list is empty when the event carried
        // no products.
        PurchaseRequest purchaseRequest = new PurchaseRequest(originalId, token, list);
        // The reply path is built from the inside out: ReplyWrapper, wrapped by CallbackAdapter,
        // wrapped by a CallbackReply that is also given the channel name.
        ReplyWrapper replyWrapper = new ReplyWrapper(1);
        CallbackAdapter adapter = new CallbackAdapter(replyWrapper, 1);
        // Concatenating an empty string leaves the name unchanged. The receiver must listen on
        // exactly this string, including the letter case of its last segment.
        String channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"
                .concat("");
        ChannelMessenger messenger = purchaseApi.messenger;
        // The codec comes from a static holder on PurchaseApi, so every instance sends with the
        // same codec.
        ChannelCodec codec = (ChannelCodec) PurchaseApi.codec.getValue();
        // The request is wrapped with wrapResult, the same wrapping onMessage uses for its success
        // replies, before it goes out on the channel.
        new CallbackChannel(messenger, channelName, codec, null, 7)
                .send(CollectionUtils.wrapResult(purchaseRequest), new CallbackReply(adapter, channelName, 2));
    }

    /**
     * A successful task is returned unchanged. A failed task whose message contains
     * FID_ALREADY_USED: triggers a retry: the installations store file is deleted and a new token
     * fetch is returned in place of the failure. Every other failure, including one with no
     * exception or an empty message, is returned as the original task, so the caller still sees
     * the error.
     */
    @Override
    public Object then(Task task) {
        MessagingClient client = (MessagingClient) this.target;
        if (!task.isSuccessful()) {
            Throwable e = task.getException();
            // The null and empty checks run before contains, so a failure with no message never
            // reaches the substring test.
            if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((InstallationsClient) client.installations).store.getFile().delete();
                // The store file is deleted before the new fetch starts, so that fetch cannot read
                // the old cached FID from it.
                return client.fetchToken();
            }
        }
        return task;
    }

    /**
     * Reads the message as a list whose first element is a Long identifier and calls the instance
     * API with it. Kind 19 passes an InstanceCallback; every other kind passes a
     * NamedInstanceCallback that also carries the String at index 1. Each branch replies once: a
     * wrapped null on success, or a three-element error list on any Throwable.
     */
    @Override
    public void onMessage(Object message, ChannelMessenger.Reply reply) {
        int kind = this.kind;
        ProxyApiHost host = (ProxyApiHost) this.target;
        switch (kind) {
            case 19:
                {
                    // The identifier must arrive as a Long. This read sits outside the try, so a
                    // wrong type throws out of onMessage instead of producing an error reply.
                    long identifier = (Long) ((List) message).get(0);
                    List wrapped;
                    try {
                        ((InstanceApi) host.registrar.api).call(identifier, new InstanceCallback(host));
                        wrapped = CollectionUtils.wrapResult(null);
                    } catch (Throwable e) {
                        // A ChannelError keeps its own code, message and details. Any other
                        // Throwable becomes its simple class name, its toString text, and a string
                        // holding the cause followed by the stack trace. For example, an
                        // IllegalStateException yields IllegalStateException, the exception's
                        // toString, and Cause: then the cause and the trace.
                        if (e instanceof ChannelError) {
                            Object[] values = new Object[3];
                            ChannelError error = (ChannelError) e;
                            values[0] = error.code;
                            values[1] = error.message;
                            values[2] = error.details;
                            wrapped = CollectionUtils.listOf(values);
                        } else {
                            wrapped = CollectionUtils.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                    TextHelper.concat("Cause: ", e.getCause(), ", Stacktrace: ",
                                            Log.getStackTraceString(e))});
                        }
                    }
                    reply.reply(wrapped);
                    return;
                }
            default:
                {
                    // This branch expects a Long identifier at index 0 and a String name at index
                    // 1. The name travels with the host into the callback; errors are packed the
                    // same way as in kind 19.
                    List args = (List) message;
                    long identifier = (Long) args.get(0);
                    String name = (String) args.get(1);
                    List wrapped;
                    try {
                        ((InstanceApi) host.registrar.api).call(identifier, new NamedInstanceCallback(name, host));
                        wrapped = CollectionUtils.wrapResult(null);
                    } catch (Throwable e) {
                        if (e instanceof ChannelError) {
                            Object[] values = new Object[3];
                            ChannelError error = (ChannelError) e;
                            values[0] = error.code;
                            values[1] = error.message;
                            values[2] = error.details;
                            wrapped = CollectionUtils.listOf(values);
                        } else {
                            wrapped = CollectionUtils.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                    TextHelper.concat("Cause: ", e.getCause(), ", Stacktrace: ",
                                            Log.getStackTraceString(e))});
                        }
                    }
                    reply.reply(wrapped);
                    return;
                }
        }
    }

    /**
     * Resumes the waiting continuation once, with the task's outcome: the result on success,
     * otherwise a failure holding the task's exception.
     */
    @Override
    public void onComplete(Task task) {
        ContinuationFrame continuation = (ContinuationFrame) this.target;
        if (task.isSuccessful()) {
            // A successful task's result may be null; it is passed through as a successful null
            // value, not as a failure.
            continuation.resumeWith(Result.box_impl(Result.constructor_impl(task.getResult())));
            return;
        }
        Exception e = task.getException();
        // A failed task without an exception still resumes, with a generic Unknown error
        // exception, so the suspended caller is never left waiting and never receives a null
        // failure.
        Exception failure = e == null ? new Exception("Unknown error") : e;
        continuation.resumeWith(Result.box_impl(Result.constructor_impl(new Result.Failure(failure))));
    }

    /**
     * Interprets a reply coming back over a channel. Kind 10 reads the handled flag of a key event
     * reply. Every other kind completes an InstanceResultCallback: a List with more than one
     * element is an error made of code, message and details; a shorter List means success with
     * Unit; a non-List, including null, is a channel-error failure that names the channel for that
     * kind.
     */
    @Override
    public void reply(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            // A one-element reply such as a list holding only null counts as
                            // success. Error replies must carry three String entries: for example,
                            // code bad-id, message No instance and details x become one
                            // ChannelError that completes the callback as a failure.
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        // A non-List reply, including null, is read as nothing answering on the
                        // channel. The fixed code channel-error and the channel name in the
                        // message let callers tell this case apart from errors that the receiver
                        // reported.
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 10:
                {
                    // Here target is a second DispatchingHandler, and the key response handler is
                    // that handler's own target, so two casts are needed to reach it.
                    DispatchingHandler handler = (DispatchingHandler) target;
                    boolean handled = false;
                    // A null reply leaves handled false. A missing or non-boolean handled field
                    // makes getBoolean throw JSONException, which is logged and also leaves
                    // handled false. onResponse is called in each of these cases, so the key event
                    // is always answered.
                    if (value != null) {
                        try {
                            handled = ((JSONObject) value).getBoolean("handled");
                        } catch (JSONException e) {
                            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                        }
                    }
                    ((KeyResponseHandler) handler.target).onResponse(handled);
                    return;
                }
            // From here to the default branch, each case repeats the kind 2 decoding and differs
            // only in the channel its connection error names, so any change to the decoding must
            // be made in every case.
            case 13:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 14:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 15:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 16:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 17:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 18:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            // There is no case 19 in this switch, so a reply to a kind 19 handler is decoded by
            // the default branch, and its connection error names the SslError channel.
            case 20:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 21:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 22:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 23:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            // There is no case 24 here; kind 24, like any other unlisted kind, is decoded by the
            // default branch.
            case 25:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 26:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 27:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            case 28:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
            // Covers every kind not listed above: 0, 1, 3 to 9, 11, 12, 19, 24, any kind above 28,
            // and negative kinds.
            default:
                {
                    InstanceResultCallback callback = (InstanceResultCallback) target;
                    if (value instanceof List) {
                        List list = (List) value;
                        if (list.size() > 1) {
                            String code = (String) list.get(0);
                            String errorMessage = (String) list.get(1);
                            String details = (String) list.get(2);
                            ChannelError error = new ChannelError(code, errorMessage, details);
                            callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                        } else {
                            callback.complete(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                        }
                    } else {
                        ChannelError error = new ChannelError("channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslError.pigeon_newInstance'.",
                                "");
                        callback.complete(Result.box_impl(Result.constructor_impl(new Result.Failure(error))));
                    }
                    return;
                }
        }
    }

    /**
     * Serves four method-call roles chosen by kind. Kind 0 reports and opens system access
     * settings, kind 1 handles alarm navigation, kind 5 reads or requests coarse location, and
     * every other kind manages a wallet session. Each branch either answers result directly or
     * passes result on to be answered later, after a permission dialog, a settings screen or a
     * wallet call. Unknown method names get notImplemented. JSONObject.put can throw
     * JSONException, which leaves this method.
     */
    @Override
    public void onMethodCall(MethodResult result, MethodCall call) throws JSONException {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    SystemAccessHelper helper = (SystemAccessHelper) target;
                    Activity activity = (Activity) helper.activity;
                    String method = (String) call.method;
                    // status builds a ten-entry map. Each check that can throw is wrapped in a
                    // Result, so a failing check reports unknown instead of failing the whole
                    // call. Checks that do not apply to the running SDK level report notApplicable
                    // or unknown, as chosen for each entry below.
                    if (method.equals("status")) {
                        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                        PowerManager powerManager = activity.getSystemService(PowerManager.class);
                        ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
                        KeyValue platform = new KeyValue("platform", "android");
                        // directRequests lists what can be requested directly: notifications when
                        // canRequestNotifications holds, and batteryOptimization when the package
                        // is not yet ignoring battery optimizations.
                        ArrayList requests = new ArrayList(10);
                        if (helper.canRequestNotifications()) {
                            requests.add("notifications");
                        }
                        if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                            requests.add("batteryOptimization");
                        }
                        KeyValue directRequests = new KeyValue("directRequests", CollectionUtils.build(requests));
                        int sdk = Build.VERSION.SDK_INT;
                        String notificationsStatus;
                        // On API 33 and later, a notification permission that is not granted and
                        // has never been requested reads as notDetermined. Once the preference
                        // records a request, or once the permission is granted,
                        // areNotificationsEnabled decides between allowed and blocked. For
                        // example, API 34, not granted and never requested gives notDetermined,
                        // while API 30 always checks the enabled flag.
                        if (sdk >= 33 && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0
                                && !((SharedPreferences) helper.preferences).getBoolean("notifications_requested", false)) {
                            notificationsStatus = "notDetermined";
                        } else {
                            Object outcome;
                            try {
                                outcome = Result.constructor_impl(notificationManager.areNotificationsEnabled() ? "allowed"
                                        : "blocked");
                            } catch (Throwable e) {
                                outcome = Result.constructor_impl(new Result.Failure(e));
                            }
                            // For a successful Result the boxed outcome is the status string
                            // itself, which is why it can be cast straight to String when
                            // isFailure_impl is false.
                            notificationsStatus = (String) (Result.isFailure_impl(outcome) ? "unknown" : outcome);
                        }
                        KeyValue notifications = new KeyValue("notifications", notificationsStatus);
                        // fullScreen stays notApplicable below API 34, where
                        // canUseFullScreenIntent is never called.
                        String fullScreenStatus = "notApplicable";
                        // The exact alarm status is computed only on API 31 and later; earlier
                        // levels report notApplicable.
                        String exactAlarmsStatus = sdk >= 31
                                ? SystemAccessHelper.statusOf(new HelperStatusCheck(helper, 0))
                                : "notApplicable";
                        KeyValue exactAlarms = new KeyValue("exactAlarms", exactAlarmsStatus);
                        Object overlayOutcome;
                        try {
                            // As with the other wrapped checks, an exception from canDrawOverlays
                            // yields unknown rather than an error result.
                            overlayOutcome = Result.constructor_impl(Settings.canDrawOverlays(activity) ? "allowed" : "blocked");
                        } catch (Throwable e) {
                            overlayOutcome = Result.constructor_impl(new Result.Failure(e));
                        }
                        String overlayStatus = (String) (Result.isFailure_impl(overlayOutcome) ? "unknown" : overlayOutcome);
                        KeyValue overlay = new KeyValue("overlay", overlayStatus);
                        if (sdk >= 34) {
                            Object fullScreenOutcome;
                            try {
                                fullScreenOutcome = Result.constructor_impl(notificationManager.canUseFullScreenIntent()
                                        ? "allowed"
                                        : "blocked");
                            } catch (Throwable e) {
                                fullScreenOutcome = Result.constructor_impl(new Result.Failure(e));
                            }
                            fullScreenStatus = (String) (Result.isFailure_impl(fullScreenOutcome) ? "unknown"
                                    : fullScreenOutcome);
                        }
                        KeyValue fullScreen = new KeyValue("fullScreen", fullScreenStatus);
                        // The battery optimization and background data statuses are computed on
                        // every SDK level; there is no version guard here.
                        String batteryStatus = SystemAccessHelper.statusOf(new BatteryStatusCheck(0, powerManager, helper));
                        KeyValue batteryOptimization = new KeyValue("batteryOptimization", batteryStatus);
                        // Below API 28, background execution reports unknown rather than
                        // notApplicable, unlike the exact alarm and full screen entries.
                        String backgroundExecutionStatus = sdk >= 28
                                ? SystemAccessHelper.statusOf(new HelperStatusCheck(helper, 1))
                                : "unknown";
                        KeyValue backgroundExecution = new KeyValue("backgroundExecution", backgroundExecutionStatus);
                        String backgroundDataStatus = SystemAccessHelper.statusOf(new DataSaverCheck(0, connectivityManager));
                        KeyValue backgroundData = new KeyValue("backgroundData", backgroundDataStatus);
                        Object powerSaveOutcome;
                        try {
                            // The power save mapping is inverted compared with the other checks:
                            // power save on means blocked, off means allowed.
                            powerSaveOutcome = Result.constructor_impl(powerManager.isPowerSaveMode() ? "blocked" : "allowed");
                        } catch (Throwable e) {
                            powerSaveOutcome = Result.constructor_impl(new Result.Failure(e));
                        }
                        String lowPowerStatus = (String) (Result.isFailure_impl(powerSaveOutcome) ? "unknown"
                                : powerSaveOutcome);
                        KeyValue lowPowerMode = new KeyValue("lowPowerMode", lowPowerStatus);
                        KeyValue[] entries = new KeyValue[10];
                        entries[0] = platform;
                        entries[1] = directRequests;
                        entries[2] = notifications;
                        entries[3] = exactAlarms;
                        entries[4] = overlay;
                        entries[5] = fullScreen;
                        entries[6] = batteryOptimization;
                        entries[7] = backgroundExecution;
                        entries[8] = backgroundData;
                        entries[9] = lowPowerMode;
                        result.success(CollectionUtils.mapOf(entries));
                    } else if (method.equals("open")) {
                        Object arguments = call.arguments;
                        String section;
                        // Any argument that is not a String, including no argument at all, gives a
                        // null section, which is handed to openSettings unchanged.
                        if (arguments instanceof String) {
                            section = (String) arguments;
                        } else {
                            section = null;
                        }
                        if (helper.pendingResult == null && helper.pendingSettingsResult == null) {
                            // Only the notifications section, and only while the permission can
                            // still be requested, goes through the runtime permission dialog.
                            // result is stored first so the permission callback can answer it.
                            if (Checks.areEqual(section, "notifications") && helper.canRequestNotifications()) {
                                helper.pendingResult = result;
                                try {
                                    activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"},
                                            helper.requestCode);
                                } catch (RuntimeException e) {
                                    helper.pendingResult = null;
                                    helper.openSettings(section, result);
                                }
                            } else {
                                helper.openSettings(section, result);
                            }
                        } else {
                            result.error("REQUEST_PENDING", "A system access request is already open.", null);
                        }
                    } else {
                        result.notImplemented();
                    }
                    return;
                }
            case 1:
                {
                    // Handles "take": opens alarm navigation for an owner string of 1 to 500
                    // characters and replies with the Boolean that take returned.
                    AlarmHelper alarmHelper = (AlarmHelper) target;
                    Object arguments = call.arguments;
                    Map map;
                    if (arguments instanceof Map) {
                        map = (Map) arguments;
                    } else {
                        map = null;
                    }
                    Object ownerValue;
                    if (map != null) {
                        ownerValue = map.get("owner");
                    } else {
                        ownerValue = null;
                    }
                    String owner;
                    // A missing map, a missing owner or a non-String owner all leave owner null,
                    // which a take call answers with INVALID_OWNER. Arguments are parsed before
                    // the method name is checked, but they matter only for take.
                    if (ownerValue instanceof String) {
                        owner = (String) ownerValue;
                    } else {
                        owner = null;
                    }
                    if (!((String) call.method).equals("take")) {
                        result.notImplemented();
                    } else if (owner != null && owner.length() != 0 && owner.length() <= 500) {
                        Object outcome;
                        try {
                            // Every Throwable from take is captured in the Result, not only
                            // exceptions, so the call is still answered when navigation fails.
                            outcome = Result.constructor_impl(AlarmNavigator.INSTANCE.take(alarmHelper.context, owner));
                        } catch (Throwable e) {
                            outcome = Result.constructor_impl(new Result.Failure(e));
                        }
                        // Exactly one of these two checks holds for a given outcome, so result is
                        // answered once: with the Boolean on success, or with
                        // NAVIGATION_UNAVAILABLE on failure.
                        if (Result.isSuccess_impl(outcome)) {
                            Boolean opened = (Boolean) outcome;
                            result.success(opened);
                        }
                        if (Result.exceptionOrNull_impl(outcome) != null) {
                            result.error("NAVIGATION_UNAVAILABLE", "Alarm navigation unavailable.", null);
                        }
                    } else {
                        result.error("INVALID_OWNER", "Invalid alarm owner.", null);
                    }
                    return;
                }
            case 5:
                {
                    LocationAccess locationAccess = (LocationAccess) target;
                    String method = (String) call.method;
                    // permission answers at once with the current grant state and never stores
                    // result.
                    if (method.equals("permission")) {
                        result.success(locationAccess.hasPermission());
                    } else if (!method.equals("read") && !method.equals("request")) {
                        result.notImplemented();
                    } else if (locationAccess.pendingResult != null) {
                        Map map = Collections.singletonMap("allowed", locationAccess.hasPermission());
                        result.success(map);
                    } else {
                        // result is stored before branching so that fetchLocation, the permission
                        // dialog's outcome or sendResult can answer it later.
                        locationAccess.pendingResult = result;
                        // With permission granted, both read and request fetch a location. Without
                        // it, request shows the coarse location dialog with request code 7304,
                        // which is the code the activity's result callback receives.
                        if (locationAccess.hasPermission()) {
                            locationAccess.fetchLocation();
                        } else if (method.equals("request")) {
                            ((Activity) locationAccess.activity)
                                    .requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 7304);
                        } else {
                            // A read without permission does not prompt; it answers through
                            // sendResult with null and false.
                            locationAccess.sendResult(null, false);
                        }
                    }
                    return;
                }
            default:
                {
                    WalletManager walletManager = (WalletManager) target;
                    Object arguments = call.arguments;
                    Map map;
                    if (arguments instanceof Map) {
                        map = (Map) arguments;
                    } else {
                        map = null;
                    }
                    String method = (String) call.method;
                    // connect proceeds only when no wallet call is pending and no WebView session
                    // exists; otherwise it answers WALLET_BUSY. It then checks every argument in
                    // turn, and any check that fails before the installation test answers
                    // INVALID_REQUEST.
                    if (method.equals("connect")) {
                        MethodResult pending = walletManager.callback;
                        Context context = walletManager.activity;
                        if (pending == null && walletManager.webView == null) {
                            Object walletValue;
                            if (map != null) {
                                walletValue = map.get("wallet");
                            } else {
                                walletValue = null;
                            }
                            String wallet;
                            if (walletValue instanceof String) {
                                wallet = (String) walletValue;
                            } else {
                                wallet = null;
                            }
                            Object flowValue;
                            if (map != null) {
                                flowValue = map.get("flow");
                            } else {
                                flowValue = null;
                            }
                            String flow;
                            if (flowValue instanceof String) {
                                flow = (String) flowValue;
                            } else {
                                flow = null;
                            }
                            Object appUrlValue;
                            if (map != null) {
                                appUrlValue = map.get("appUrl");
                            } else {
                                appUrlValue = null;
                            }
                            String appUrl;
                            if (appUrlValue instanceof String) {
                                appUrl = (String) appUrlValue;
                            } else {
                                appUrl = null;
                            }
                            Object projectIdValue;
                            if (map != null) {
                                projectIdValue = map.get("projectId");
                            } else {
                                projectIdValue = null;
                            }
                            String projectId;
                            if (projectIdValue instanceof String) {
                                projectId = (String) projectIdValue;
                            } else {
                                projectId = null;
                            }
                            // A missing projectId becomes an empty string. That still passes for
                            // wallets outside the listed set, but fails the 32-character hex check
                            // for wallets inside it.
                            if (projectId == null) {
                                projectId = "";
                            }
                            Uri uri;
                            if (appUrl != null) {
                                uri = Uri.parse(appUrl);
                            } else {
                                uri = null;
                            }
                            // The checks run in this order: the wallet must map to a package, flow
                            // must be 64 lowercase hex characters, and appUrl must use https, have
                            // a non-blank host and carry no user info. For example, an http link
                            // or an https link with a user name part fails with INVALID_REQUEST.
                            if (IntentLauncher.packageFor(wallet != null ? wallet : "") != null && flow != null) {
                                // Uppercase hex is rejected in flow, whereas the project ID
                                // pattern below accepts either case.
                                Pattern flowPattern = Pattern.compile("^[a-f0-9]{64}$");
                                if (flowPattern.matcher(flow).matches()
                                        && Checks.areEqual(uri != null ? uri.getScheme() : null, "https")) {
                                    String host = uri.getHost();
                                    if (host != null && !TextHelper.isBlank(host)) {
                                        String userInfo = uri.getUserInfo();
                                        if (userInfo == null || userInfo.length() == 0) {
                                            boolean enabled;
                                            // Any exception during the package lookup, such as the
                                            // lookup failing because the app is not installed,
                                            // counts as not enabled.
                                            try {
                                                String packageName = IntentLauncher.packageFor(wallet);
                                                if (packageName != null) {
                                                    enabled = context.getPackageManager()
                                                            .getApplicationInfo(packageName, 0).enabled;
                                                } else {
                                                    enabled = false;
                                                }
                                            } catch (Exception e) {
                                                enabled = false;
                                            }
                                            if (!enabled) {
                                                // For a missing or disabled wallet app, result gets
                                                // WALLET_INSTALL_OPENED when openStoreListing
                                                // returns true, otherwise WALLET_NOT_INSTALLED. No
                                                // session state has been recorded yet at this point.
                                                result.error(walletManager.openStoreListing(wallet)
                                                        ? "WALLET_INSTALL_OPENED"
                                                        : "WALLET_NOT_INSTALLED", null, null);
                                                return;
                                            }
                                            // Only the three listed wallets require a project ID
                                            // of 32 hex characters, in either letter case.
                                            if (CollectionUtils.setOf(new String[]{"trust", "rabby", "rainbow"}).contains(wallet)) {
                                                Pattern projectPattern = Pattern.compile("^[a-fA-F0-9]{32}$");
                                                if (!projectPattern.matcher(projectId).matches()) {
                                                    result.error("WALLET_NOT_CONFIGURED", null, null);
                                                    return;
                                                }
                                            }
                                            // The wallet and flow are recorded before the request
                                            // so later sign and close calls can be matched against
                                            // flowId.
                                            walletManager.walletId = wallet;
                                            walletManager.flowId = flow;
                                            JSONObject payload = new JSONObject().put("wallet", wallet)
                                                    .put("appUrl", appUrl).put("projectId", projectId);
                                            // callWallet receives the connect payload and result
                                            // before the WebView exists. The WebView is then
                                            // created, so whatever callWallet does happens first.
                                            walletManager.callWallet("connect", payload, result);
                                            try {
                                                // The WebView runs JavaScript but has DOM storage,
                                                // file access, content access, automatic window
                                                // opening and multiple windows turned off. Its only
                                                // native link is the bridge object registered under
                                                // one fixed name.
                                                WebView webView = new WebView(context);
                                                webView.getSettings().setJavaScriptEnabled(true);
                                                webView.getSettings().setDomStorageEnabled(false);
                                                webView.getSettings().setAllowFileAccess(false);
                                                webView.getSettings().setAllowContentAccess(false);
                                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                                                webView.getSettings().setSupportMultipleWindows(false);
                                                webView.addJavascriptInterface(new WalletJsBridge(walletManager), "FoofWallet");
                                                webView.setWebChromeClient(new WalletChromeClient());
                                                webView.setWebViewClient(new WalletWebViewClient(0, walletManager));
                                                webView.loadUrl("https://foof-wallet.invalid/index.html");
                                                // webView is assigned only after loadUrl returns.
                                                // From then on, later connect calls see it and
                                                // answer WALLET_BUSY, and sign calls require it.
                                                walletManager.webView = webView;
                                                return;
                                            } catch (Exception e) {
                                                // If any WebView setup step throws, the failure is
                                                // routed through closeWithError with
                                                // WALLET_UNAVAILABLE rather than answering result
                                                // here.
                                                walletManager.closeWithError("WALLET_UNAVAILABLE");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Every failed validation step above ends here with INVALID_REQUEST.
                            result.error("INVALID_REQUEST", null, null);
                            return;
                        }
                        result.error("WALLET_BUSY", null, null);
                        return;
                    } else if (method.equals("close")) {
                        // Only a close for the current flow cancels the session. A missing flow
                        // also matches when flowId is null. The call always replies with
                        // success.
                        if (Checks.areEqual(map != null ? map.get("flow") : null, walletManager.flowId)) {
                            walletManager.closeWithError("WALLET_CANCELLED");
                        }
                        result.success(null);
                        return;
                    } else if (method.equals("sign")) {
                        // sign needs a flow equal to the current flowId and a live WebView, or it
                        // answers INVALID_REQUEST. A pending wallet callback then answers
                        // WALLET_BUSY. For example, a 12000-character message with a 42-character
                        // address passes, while a blank message or a 129-character address fails
                        // with INVALID_REQUEST.
                        if (Checks.areEqual(map != null ? map.get("flow") : null, walletManager.flowId)
                                && walletManager.webView != null) {
                            if (walletManager.callback != null) {
                                result.error("WALLET_BUSY", null, null);
                                return;
                            }
                            Object messageValue;
                            if (map != null) {
                                messageValue = map.get("message");
                            } else {
                                messageValue = null;
                            }
                            String message;
                            if (messageValue instanceof String) {
                                message = (String) messageValue;
                            } else {
                                message = null;
                            }
                            Object addressValue;
                            if (map != null) {
                                addressValue = map.get("address");
                            } else {
                                addressValue = null;
                            }
                            String address;
                            if (addressValue instanceof String) {
                                address = (String) addressValue;
                            } else {
                                address = null;
                            }
                            if (message != null && !TextHelper.isBlank(message) && message.length() <= 12000
                                    && address != null && !TextHelper.isBlank(address) && address.length() <= 128) {
                                JSONObject payload = new JSONObject().put("message", message).put("address", address);
                                walletManager.callWallet("sign", payload, result);
                                return;
                            }
                            result.error("INVALID_REQUEST", null, null);
                            return;
                        }
                        result.error("INVALID_REQUEST", null, null);
                        return;
                    }
                    // Any method name other than connect, close and sign falls through to here.
                    result.notImplemented();
                    return;
                }
        }
    }
}
