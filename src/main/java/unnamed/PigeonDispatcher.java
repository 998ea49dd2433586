/*
 * Routes calls from several callback interfaces into one object whose integer kind chooses the
 * behavior, with the payload as the object that behavior works on. Each interface method reads
 * only the kinds it knows and sends every other kind to its default branch, so a kind and a
 * payload type must be paired at construction. Channel calls decode a list of arguments, run a
 * WebView or storage call, and always send exactly one reply: a success value or an error list.
 * Replies from the other side are turned into a Kotlin Result and used to resume a waiting
 * continuation. Method calls drive price-alert notifications or alarm scheduling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONObject;

public final class PigeonDispatcher implements ChannelHandler, ReplyHandler, MethodCallHandler, ResultHandler, CancelHandler, PigeonHandler {
    /**
     * Chooses which branch each interface method runs; the same number can mean different things
     * in different methods.
     */
    public final int kind;
    /**
     * Holds the target of the chosen branch and is cast to the type that branch expects, so a
     * wrong pairing with the kind fails with ClassCastException.
     */
    public final Object payload;

    public PigeonDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 16 clears the dropped-event table and records the metrics upload time in one
     * transaction; any other kind marks each event returned by the query through the DAO. Both
     * branches return null.
     */
    @Override
    public final Object runTask() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 16:
                LogEventStore store = ((LogEventHolder) payload).store;
                SQLiteDatabase database = store.openDatabase();
                // Both statements share one transaction, so the delete and the timestamp update
                // commit together or not at all.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The timestamp is concatenated into the SQL as a number from lastUploadMs(),
                    // not bound as a parameter.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.metrics.lastUploadMs()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    // Runs on success and on exception; without setTransactionSuccessful() having
                    // run, SQLite rolls the transaction back and the delete is undone.
                    database.endTransaction();
                }
            default:
                ChannelHandle channel = (ChannelHandle) payload;
                // Each event from the store query is updated one by one, outside any transaction
                // opened here.
                for (LogEvent event : (Iterable<LogEvent>) ((LogEventStore) channel.store).query(new LogQuery(21))) {
                    ((LogEventDao) channel.dao).update(event, 1, false);
                }
                return null;
        }
    }

    /**
     * Returns true as soon as the view is an instance of any class in the payload array; an empty
     * array or a null view gives false.
     */
    @Override
    public final boolean matchesViewClass(View view) {
        Class[] viewClasses = (Class[]) this.payload;
        for (Class viewClass : viewClasses) {
            if (viewClass.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The reply sink is called exactly once in each branch, after a success or after an error
     * caught in the try block.
     */
    @Override
    public final void handleCall(Object message, ChannelMessenger.Reply replySink) {
        Object storageWrapped;
        Object wrapped;
        int kind = this.kind;
        Object payload = this.payload;
        // Starts at 0, which is SslError.SSL_NOTYETVALID, so the ordinal-4 case leaves that value
        // unchanged instead of assigning it.
        int i = 0;
        switch (kind) {
            case 0:
                SslErrorCallbacks callbacks = (SslErrorCallbacks) payload;
                // The getClass() calls act as null checks; they run before the try block, so a
                // null message or argument throws out of the method and no reply is sent.
                message.getClass();
                List list = (List) message;
                Object obj2 = list.get(0);
                obj2.getClass();
                SslError sslError = (SslError) obj2;
                Object obj3 = list.get(1);
                obj3.getClass();
                SslErrorType sslErrorType = (SslErrorType) obj3;
                try {
                    // Converts the error type to the matching android.net.http.SslError constant.
                    switch (sslErrorType.ordinal()) {
                        case 0:
                            i = SslError.SSL_DATE_INVALID;
                            break;
                        case 1:
                            i = SslError.SSL_EXPIRED;
                            break;
                        case 2:
                            i = SslError.SSL_IDMISMATCH;
                            break;
                        case 3:
                            i = SslError.SSL_INVALID;
                            break;
                        case 4:
                            // Keeps i at its initial 0.
                            break;
                        case 5:
                            i = SslError.SSL_UNTRUSTED;
                            break;
                        case 6:
                            // Null-checks the registrar before throwing; the
                            // IllegalArgumentException is caught below and sent back as an error
                            // reply instead of escaping.
                            callbacks.registrar.getClass();
                            throw new IllegalArgumentException(sslErrorType + " doesn't represent a native value.");
                        default:
                            i = -1;
                            break;
                    }
                    wrapped = CollectionUtils.wrapResult(Boolean.valueOf(sslError.hasError(i)));
                } catch (Throwable th) {
                    if (th instanceof ChannelError) {
                        ChannelError error = (ChannelError) th;
                        wrapped = CollectionUtils.listOf(new Object[]{error.code, error.message, error.details});
                    } else {
                        wrapped = CollectionUtils.listOf(new String[]{th.getClass().getSimpleName(), th.toString(),
                                TextHelper.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                    }
                }
                replySink.reply(wrapped);
                return;
            // Kind 8 takes the quota as a Long in the first list element and applies it to the
            // shared WebStorage instance.
            case 8:
                WebStorageWrapper storageWrapper = (WebStorageWrapper) payload;
                message.getClass();
                Object obj18 = ((List) message).get(0);
                obj18.getClass();
                // The element must be a boxed Long; an Integer here fails the cast outside the try
                // block, so no reply is sent.
                long longValue = ((Long) obj18).longValue();
                try {
                    ((WebStorageApi) storageWrapper.registrar.api).setQuota(longValue, WebStorage.getInstance());
                    storageWrapped = CollectionUtils.wrapResult(null);
                } catch (Throwable th2) {
                    if (th2 instanceof ChannelError) {
                        ChannelError error = (ChannelError) th2;
                        storageWrapped = CollectionUtils.listOf(new Object[]{error.code, error.message, error.details});
                    } else {
                        storageWrapped = CollectionUtils.listOf(new String[]{th2.getClass().getSimpleName(), th2.toString(),
                                TextHelper.concat("Cause: ", th2.getCause(), ", Stacktrace: ", Log.getStackTraceString(th2))});
                    }
                }
                replySink.reply(storageWrapped);
                return;
            // Every other kind reads the same Long argument but passes a FlutterCallback built
            // around the payload instead of the WebStorage instance.
            default:
                SslErrorCallbacks quotaCallbacks = (SslErrorCallbacks) payload;
                message.getClass();
                Object obj23 = ((List) message).get(0);
                obj23.getClass();
                long longValue2 = ((Long) obj23).longValue();
                try {
                    ((WebStorageApi) quotaCallbacks.registrar.api).setQuota(longValue2, new FlutterCallback(quotaCallbacks));
                    wrapped = CollectionUtils.wrapResult(null);
                } catch (Throwable th3) {
                    if (th3 instanceof ChannelError) {
                        ChannelError error = (ChannelError) th3;
                        wrapped = CollectionUtils.listOf(new Object[]{error.code, error.message, error.details});
                    } else {
                        wrapped = CollectionUtils.listOf(new String[]{th3.getClass().getSimpleName(), th3.toString(),
                                TextHelper.concat("Cause: ", th3.getCause(), ", Stacktrace: ", Log.getStackTraceString(th3))});
                    }
                }
                replySink.reply(wrapped);
                return;
        }
    }

    /**
     * Kind 18 launches the payload intent, kind 19 completes the pending work with null, and any
     * other kind cancels the scheduled future.
     */
    @Override
    public final void dispose(FutureCallback futureCallback) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 18:
                Intent intent = (Intent) payload;
                IntentLauncher.launch(intent);
                return;
            case 19:
                ((PendingWork) payload).completion.complete(null);
                return;
            default:
                ((ScheduledFuture) payload).cancel(false);
                return;
        }
    }

    /**
     * Each kind from 1 to 12 handles the reply to one pigeon_newInstance call and differs only in
     * the channel named in the connection error. The continuation held in the payload is resumed
     * exactly once per call.
     */
    @Override
    public final void replyWithResult(Object obj) {
        Object result;
        int i = this.kind;
        Object obj2 = this.payload;
        switch (i) {
            case 1:
                // A reply list with more than one element is an error: elements 0 and 1 are the
                // code and message, element 2 is the details. A list with zero or one element
                // counts as success and resumes with Unit.
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        Object obj3 = list.get(0);
                        obj3.getClass();
                        String str = (String) obj3;
                        Object obj4 = list.get(1);
                        obj4.getClass();
                        String str2 = (String) obj4;
                        String str3 = (String) list.get(2);
                        ChannelError pigeonError = new ChannelError(str, str2, str3);
                        result = new Result.Failure(pigeonError);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    // A reply that is not a list, including null, means the channel could not be
                    // reached, so the continuation fails with a fixed channel-error code and empty
                    // details.
                    ChannelError pigeonError2 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslErrorHandler.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError2);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 2:
                if (obj instanceof List) {
                    List list2 = (List) obj;
                    if (list2.size() > 1) {
                        Object obj5 = list2.get(0);
                        obj5.getClass();
                        String str4 = (String) obj5;
                        Object obj6 = list2.get(1);
                        obj6.getClass();
                        String str5 = (String) obj6;
                        String str6 = (String) list2.get(2);
                        ChannelError pigeonError3 = new ChannelError(str4, str5, str6);
                        result = new Result.Failure(pigeonError3);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError4 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError4);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 3:
                if (obj instanceof List) {
                    List list3 = (List) obj;
                    if (list3.size() > 1) {
                        Object obj7 = list3.get(0);
                        obj7.getClass();
                        String str7 = (String) obj7;
                        Object obj8 = list3.get(1);
                        obj8.getClass();
                        String str8 = (String) obj8;
                        String str9 = (String) list3.get(2);
                        ChannelError pigeonError5 = new ChannelError(str7, str8, str9);
                        result = new Result.Failure(pigeonError5);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError6 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceError.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError6);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 4:
                if (obj instanceof List) {
                    List list4 = (List) obj;
                    if (list4.size() > 1) {
                        Object obj9 = list4.get(0);
                        obj9.getClass();
                        String str10 = (String) obj9;
                        Object obj10 = list4.get(1);
                        obj10.getClass();
                        String str11 = (String) obj10;
                        String str12 = (String) list4.get(2);
                        ChannelError pigeonError7 = new ChannelError(str10, str11, str12);
                        result = new Result.Failure(pigeonError7);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError8 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceRequest.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError8);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 5:
                if (obj instanceof List) {
                    List list5 = (List) obj;
                    if (list5.size() > 1) {
                        Object obj11 = list5.get(0);
                        obj11.getClass();
                        String str13 = (String) obj11;
                        Object obj12 = list5.get(1);
                        obj12.getClass();
                        String str14 = (String) obj12;
                        String str15 = (String) list5.get(2);
                        ChannelError pigeonError9 = new ChannelError(str13, str14, str15);
                        result = new Result.Failure(pigeonError9);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError10 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError10);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 6:
                if (obj instanceof List) {
                    List list6 = (List) obj;
                    if (list6.size() > 1) {
                        Object obj13 = list6.get(0);
                        obj13.getClass();
                        String str16 = (String) obj13;
                        Object obj14 = list6.get(1);
                        obj14.getClass();
                        String str17 = (String) obj14;
                        String str18 = (String) list6.get(2);
                        ChannelError pigeonError11 = new ChannelError(str16, str17, str18);
                        result = new Result.Failure(pigeonError11);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError12 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError12);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 7:
                if (obj instanceof List) {
                    List list7 = (List) obj;
                    if (list7.size() > 1) {
                        Object obj15 = list7.get(0);
                        obj15.getClass();
                        String str19 = (String) obj15;
                        Object obj16 = list7.get(1);
                        obj16.getClass();
                        String str20 = (String) obj16;
                        String str21 = (String) list7.get(2);
                        ChannelError pigeonError13 = new ChannelError(str19, str20, str21);
                        result = new Result.Failure(pigeonError13);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError14 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError14);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            // Kinds 8 and 11 and any kind not listed elsewhere share this branch and report the
            // X509Certificate channel name; kinds 9, 10 and 12 still reach their own cases below.
            case 8:
            case 11:
            default:
                if (obj instanceof List) {
                    List list8 = (List) obj;
                    if (list8.size() > 1) {
                        Object obj17 = list8.get(0);
                        obj17.getClass();
                        String str22 = (String) obj17;
                        Object obj18 = list8.get(1);
                        obj18.getClass();
                        String str23 = (String) obj18;
                        String str24 = (String) list8.get(2);
                        ChannelError pigeonError15 = new ChannelError(str22, str23, str24);
                        result = new Result.Failure(pigeonError15);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError16 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError16);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 9:
                if (obj instanceof List) {
                    List list9 = (List) obj;
                    if (list9.size() > 1) {
                        Object obj19 = list9.get(0);
                        obj19.getClass();
                        String str25 = (String) obj19;
                        Object obj20 = list9.get(1);
                        obj20.getClass();
                        String str26 = (String) obj20;
                        String str27 = (String) list9.get(2);
                        ChannelError pigeonError17 = new ChannelError(str25, str26, str27);
                        result = new Result.Failure(pigeonError17);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError18 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError18);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 10:
                if (obj instanceof List) {
                    List list10 = (List) obj;
                    if (list10.size() > 1) {
                        Object obj21 = list10.get(0);
                        obj21.getClass();
                        String str28 = (String) obj21;
                        Object obj22 = list10.get(1);
                        obj22.getClass();
                        String str29 = (String) obj22;
                        String str30 = (String) list10.get(2);
                        ChannelError pigeonError19 = new ChannelError(str28, str29, str30);
                        result = new Result.Failure(pigeonError19);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError20 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError20);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
            case 12:
                if (obj instanceof List) {
                    List list11 = (List) obj;
                    if (list11.size() > 1) {
                        Object obj23 = list11.get(0);
                        obj23.getClass();
                        String str31 = (String) obj23;
                        Object obj24 = list11.get(1);
                        obj24.getClass();
                        String str32 = (String) obj24;
                        String str33 = (String) list11.get(2);
                        ChannelError pigeonError21 = new ChannelError(str31, str32, str33);
                        result = new Result.Failure(pigeonError21);
                    } else {
                        result = Unit.INSTANCE;
                    }
                } else {
                    ChannelError pigeonError22 = new ChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.", "");
                    result = new Result.Failure(pigeonError22);
                }
                ((ContinuationHolder) obj2).resume(Result.box_impl(Result.constructor_impl(result)));
                return;
        }
    }

    /**
     * Kind 14 serves the price-alert channel and every other kind serves alarm scheduling. Both
     * need a map of arguments with a String "owner" and send exactly one success, error or
     * notImplemented result.
     */
    @Override
    public final void onMethodCall(MethodResult methodResult, MethodCall methodCall) {
        int kind = this.kind;
        // The payload is cast before the switch, so both kinds need a context-holding payload.
        Context context = ((ContextHolder) this.payload).context;
        switch (kind) {
            case 14:
                PriceNotifier notifier = PriceNotifier.PRICE_ALERTS;
                methodCall.getClass();
                try {
                    Object obj = methodCall.arguments;
                    // Arguments that are not a map, or a missing or non-String owner, throw
                    // IllegalStateException, which the generic catch turns into the
                    // PRICE_DELIVERY_FAILED error.
                    Map map = obj instanceof Map ? (Map) obj : null;
                    if (map == null) {
                        throw new IllegalStateException("Invalid arguments");
                    }
                    Object obj2 = map.get("owner");
                    String str = obj2 instanceof String ? (String) obj2 : null;
                    if (str == null) {
                        throw new IllegalStateException("Missing owner");
                    }
                    String str2 = methodCall.method;
                    // Switches on the hash first and then confirms with equals(), so a different
                    // name with the same hash still ends in notImplemented.
                    switch (str2.hashCode()) {
                        case -318370553:
                            if (!str2.equals("prepare")) {
                                methodResult.notImplemented();
                                return;
                            }
                            Object obj3 = map.get("rules");
                            obj3.getClass();
                            List list = (List) obj3;
                            // Each rule must be a map; a missing "rules" entry or a null element
                            // fails its getClass() check and ends as PRICE_DELIVERY_FAILED.
                            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(list, 10));
                            for (Object obj4 : list) {
                                obj4.getClass();
                                Map map2 = (Map) obj4;
                                arrayList.add(new JSONObject(map2));
                            }
                            notifier.saveRules(context, str, arrayList);
                            break;
                        case 94746189:
                            if (!str2.equals("clear")) {
                                methodResult.notImplemented();
                                return;
                            }
                            notifier.clearRules(context, str);
                            break;
                        case 1550584101:
                            if (!str2.equals("deliver")) {
                                methodResult.notImplemented();
                                return;
                            }
                            // Both "rule" and "labels" must be present maps; each is converted to
                            // a JSONObject before the rule is sent.
                            Object obj8 = map.get("rule");
                            obj8.getClass();
                            JSONObject jSONObject = new JSONObject((Map<?, ?>) obj8);
                            Object obj9 = map.get("labels");
                            obj9.getClass();
                            notifier.sendRule(context, str, jSONObject, new JSONObject((Map<?, ?>) obj9));
                            break;
                        default:
                            methodResult.notImplemented();
                            return;
                    }
                    // Reached only after prepare, clear or deliver completes without throwing;
                    // unknown methods returned earlier with notImplemented.
                    methodResult.success(null);
                } catch (AccessRequiredException e) {
                    methodResult.error(e.code, "Notification access is required.", null);
                    return;
                } catch (SecurityException unused) {
                    methodResult.error("NOTIFICATIONS_REQUIRED", "Notification access is required.", null);
                    return;
                } catch (Exception unused2) {
                    methodResult.error("PRICE_DELIVERY_FAILED", "Price notification could not be delivered.", null);
                    return;
                }
                return;
            // Alarm scheduling supports clear, acknowledgeCompletions and replace; every branch
            // calls success itself, and any other method gets notImplemented.
            default:
                methodCall.getClass();
                try {
                    Object obj10 = methodCall.arguments;
                    Map map4 = obj10 instanceof Map ? (Map) obj10 : null;
                    if (map4 == null) {
                        throw new IllegalStateException("Invalid arguments");
                    }
                    Object obj11 = map4.get("owner");
                    String str4 = obj11 instanceof String ? (String) obj11 : null;
                    if (str4 == null) {
                        throw new IllegalStateException("Missing owner");
                    }
                    String str5 = methodCall.method;
                    switch (str5.hashCode()) {
                        case 94746189:
                            if (!str5.equals("clear")) {
                                methodResult.notImplemented();
                                return;
                            }
                            // Removes every alarm registered under this owner.
                            AlarmScheduler.INSTANCE.cancelAll(context, str4);
                            methodResult.success(null);
                            return;
                        case 349692891:
                            if (!str5.equals("acknowledgeCompletions")) {
                                methodResult.notImplemented();
                                return;
                            }
                            // Needs "ids" as a list of Strings; a missing list or any non-String
                            // element throws IllegalStateException and is reported as
                            // SCHEDULING_FAILED, so no completions are removed.
                            Object obj12 = map4.get("ids");
                            List list5 = obj12 instanceof List ? (List) obj12 : null;
                            if (list5 == null) {
                                throw new IllegalStateException("Missing events");
                            }
                            List list6 = list5;
                            ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(list6, 10));
                            for (Object obj13 : list6) {
                                String str6 = obj13 instanceof String ? (String) obj13 : null;
                                if (str6 == null) {
                                    throw new IllegalStateException("Invalid event");
                                }
                                arrayList3.add(str6);
                            }
                            AlarmScheduler.INSTANCE.removeCompletions(context, str4, arrayList3);
                            methodResult.success(null);
                            return;
                        case 1094496948:
                            // Unlike the other rule checks, "rules" must be a list of maps, and a
                            // single non-map entry stops the whole replace before anything is
                            // scheduled.
                            if (str5.equals("replace")) {
                                Object obj14 = map4.get("rules");
                                List list7 = obj14 instanceof List ? (List) obj14 : null;
                                if (list7 == null) {
                                    throw new IllegalStateException("Missing rules");
                                }
                                List list8 = list7;
                                ArrayList arrayList4 = new ArrayList(CollectionUtils.sizeOrDefault(list8, 10));
                                for (Object obj15 : list8) {
                                    Map map5 = obj15 instanceof Map ? (Map) obj15 : null;
                                    if (map5 == null) {
                                        throw new IllegalStateException("Invalid rule");
                                    }
                                    arrayList4.add(new JSONObject(map5));
                                }
                                Object obj16 = map4.get("labels");
                                Map map6 = obj16 instanceof Map ? (Map) obj16 : null;
                                if (map6 == null) {
                                    // Labels are optional; a missing or non-map value is replaced
                                    // with an empty map, so the JSONObject passed on is never
                                    // built from null.
                                    map6 = java.util.Collections.EMPTY_MAP;
                                }
                                // Only this branch returns data: the result of replaceSchedule
                                // goes back to the caller as the success value.
                                methodResult.success(AlarmScheduler.INSTANCE.replaceSchedule(context, str4, arrayList4, new JSONObject(map6)));
                                return;
                            }
                            methodResult.notImplemented();
                            return;
                        default:
                            methodResult.notImplemented();
                            return;
                    }
                } catch (AccessRequiredException e2) {
                    methodResult.error(e2.code, "Alarm access is required.", null);
                    return;
                } catch (SecurityException unused3) {
                    methodResult.error("EXACT_ALARM_REQUIRED", "Alarm access is required.", null);
                    return;
                } catch (Exception unused4) {
                    methodResult.error("SCHEDULING_FAILED", "Couldn't update scheduled alarms.", null);
                    return;
                }
        }
    }
}
