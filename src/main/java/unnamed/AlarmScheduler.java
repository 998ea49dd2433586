/*
 * Keeps one owner's set of time-of-day alarm rules in a stored JSON state, turns them into
 * AlarmManager alarm-clock broadcasts, and checks those broadcasts when they fire. replaceSchedule
 * validates incoming rules, merges them with stored entries by id and revision, saves the state
 * and arms each entry through scheduleAlarms. rescheduleAll cancels and re-arms the stored
 * entries, and a flag gives different handling after a boot. When a broadcast arrives,
 * parseAlarmKey checks owner, revision, due time and token against the stored entry, advances it
 * and returns an AlarmKey whose token later gates loadEntry and finishAlarm. The synchronized
 * methods each load the state and, where they change it, save it back, so only one of them runs at
 * a time on INSTANCE.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.pellerio.quest.MainActivity;
import xyz.pellerio.quest.TimeAlarmActivity;
import xyz.pellerio.quest.TimeAlarmReceiver;
import xyz.pellerio.quest.TimeAlarmService;

public final class AlarmScheduler {
    /**
     * Single shared instance; its synchronized methods lock on this object, which serializes each
     * load-edit-save of the stored state when callers go through it.
     */
    public static final AlarmScheduler INSTANCE = new AlarmScheduler();
    /**
     * Allowed sound names; validateRule and cacheSoundFile reject anything else, and each name is
     * also the base name of a bundled .wav asset and of its cached copy.
     */
    public static final Set SOUNDS = CollectionUtils.setOf(new String[]{"chime", "bell", "pulse", "digital", "birds", "rise", "pluck", "arcade", "sax", "steel", "strings", "retro"});
    /**
     * Action strings double as the URI authority of each intent's data, so the main, retry and
     * stop intents for one rule stay distinct PendingIntents.
     */
    private static final String ACTION = "xyz.pellerio.quest.TIME_ALARM";
    private static final String RETRY_ACTION = "xyz.pellerio.quest.TIME_ALARM_RETRY";
    private static final String STOP_ACTION = "xyz.pellerio.quest.TIME_ALARM_STOP";
    private static final String SCHEME = "pellerio-alarm";
    /**
     * Five minutes: a main alarm delivered later than this after its due time is skipped in
     * parseAlarmKey, and replaceSchedule pulls a missed entry forward only within this window.
     */
    private static final long MAX_MISS_MS = 300000L;
    /**
     * A broadcast may arrive at most one second before the due time stamped in it; anything
     * earlier is rejected.
     */
    private static final long TIMESTAMP_TOLERANCE_MS = 1000L;
    private static final int MAX_RULES = 50;
    private static final int MAX_LABEL_LENGTH = 40;
    /**
     * Allowed minutes between retries of a ringing alarm.
     */
    private static final Set REPEAT_INTERVALS = CollectionUtils.setOf(new Integer[]{1, 3, 5, 10, 15, 30});

    /**
     * Builds the PendingIntent for an action on a ringing alarm. The token becomes a third path
     * segment as well as an extra; PendingIntent matching looks at the data URI but not at extras,
     * so each token gets its own PendingIntent instead of FLAG_UPDATE_CURRENT rewriting one shared
     * by all tokens. The request code is always 0, so the URI is what keeps alarms apart.
     */
    public static PendingIntent buildActionIntent(TimeAlarmService service, AlarmKey key, String action) {
        String owner = key.owner;
        String id = key.id;
        Intent intent = buildAlarmIntent(service, owner, id, action);
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(action).appendPath(owner).appendPath(id);
        String token = key.token;
        Intent tokenIntent = intent.setData(builder.appendPath(token).build()).putExtra("token", token);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The stop action opens the alarm screen instead of reaching the receiver.
        if (action.equals(STOP_ACTION)) {
            // setClass replaces the receiver component set by buildAlarmIntent, so the same
            // action, data and extras reach TimeAlarmActivity.
            return PendingIntent.getActivity(service, 0,
                    tokenIntent.setClass(service, TimeAlarmActivity.class), flags);
        }
        return PendingIntent.getBroadcast(service, 0, tokenIntent, flags);
    }

    /**
     * Creates or updates the alarm notification channel, and does nothing below API 26, where
     * channels do not exist. A non-null title is used as given, even when empty; with null, the
     * title is read from the stored labels, and any error while loading is swallowed so the
     * channel is still created under the default name.
     */
    public static void ensureNotificationChannel(Context context, String title) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        String channelTitle = title;
        if (channelTitle == null) {
            Object result;
            try {
                JSONObject labels = new RuleStore(context).load().optJSONObject("labels");
                // A thrown load error becomes a Failure result, which reads as null below instead
                // of propagating.
                result = Result.constructor_impl(labels != null ? labels.optString("title") : null);
            } catch (Throwable th) {
                result = Result.constructor_impl(new Result.Failure(th));
            }
            String t = (String) (Result.isFailure_impl(result) ? null : result);
            // An empty stored title counts as missing and falls through to the default.
            if (t != null && t.length() > 0) channelTitle = t;
            if (channelTitle == null) channelTitle = "Time alarms";
        }
        ChannelConfig.init();
        NotificationChannel channel = ChannelFactory.create(channelTitle);
        ChannelConfig.configureSound(channel);
        ChannelConfig.configureVibration(channel);
        ChannelConfig.configureLights(channel);
        // If the system already has a channel with this id it updates that channel instead of
        // adding another one.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /**
     * Fingerprints a rule so replaceSchedule and parseAlarmKey can tell whether it changed.
     * Top-level keys are copied into a new object in sorted order, so two rules with the same
     * fields inserted in a different order produce the same JSON text and hash; values are copied
     * as they are. The SHA-256 bytes are joined with no separator through a per-byte formatter.
     */
    public static String computeRevision(JSONObject rule) throws NoSuchAlgorithmException, JSONException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        JSONObject canonical = new JSONObject();
        OnceSequence keySequence = new OnceSequence(new IteratorSequence(rule.keys()));
        List keys = new ArrayList();
        for (Iterator keyIterator = keySequence.iterator(); keyIterator.hasNext();) {
            keys.add(keyIterator.next());
        }
        // Sorting is skipped for zero or one key, where the order cannot differ.
        if (keys.size() > 1) Collections.sort(keys);
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            canonical.put(key, rule.get(key));
        }
        byte[] hash = digest.digest(canonical.toString().getBytes(TextEncoding.UTF_8));
        return ByteArrayConverter.joinToString(hash, "", new ReplyWrapper(21), 30);
    }

    /**
     * Builds the broadcast intent that identifies one rule's alarm for one action. The data URI
     * carries action, owner and id, so cancelAlarm can rebuild a matching intent from the same
     * three values, and the owner and id extras are what parseAlarmKey reads back.
     */
    public static Intent buildAlarmIntent(Context context, String owner, String id, String action) {
        Intent intent = new Intent(context, TimeAlarmReceiver.class).setAction(action);
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(action);
        Uri uri = builder.appendPath(owner).appendPath(id).build();
        intent.setData(uri);
        intent.putExtra("owner", owner).putExtra("id", id);
        return intent;
    }

    /**
     * Copies the key names into a list, so callers can remove or add keys on the object while
     * looping over the result.
     */
    public static List listKeys(JSONObject json) {
        IteratorSequence sequence = new IteratorSequence(json.keys());
        return CollectionUtils.toList(new OnceSequence(sequence));
    }

    /**
     * Cancels the main and the retry alarm of every stored entry, but only when the stored owner
     * equals expectedOwner; otherwise it returns with nothing touched.
     */
    public synchronized void cancelAll(Context context, String expectedOwner) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        RuleStore store = new RuleStore(context);
        JSONObject state = store.load();
        String owner = state.optString("owner");
        if (!Checks.areEqual(owner, expectedOwner)) return;
        JSONObject entries = state.getJSONObject("entries");
        for (String id : (List<String>) listKeys(entries)) {
            cancelAlarm(context, expectedOwner, id, ACTION);
            cancelAlarm(context, expectedOwner, id, RETRY_ACTION);
        }
        // The replacement state holds only an empty entries object, so owner, labels and
        // completions are dropped; a later load reads an empty owner, which makes rescheduleAll
        // return early.
        JSONObject empty = new JSONObject().put("entries", new JSONObject());
        new RuleStore(context).save(empty);
        Checks.refresh();
    }

    /**
     * Deletes completion records by id. Input is checked first: at most 500 ids, each 1 to 100
     * characters, else IllegalArgumentException before anything is loaded. An empty list passes
     * and simply rewrites the state. Unknown ids are ignored, and a different stored owner or a
     * missing completions object returns without saving.
     */
    public synchronized void removeCompletions(Context context, String expectedOwner, ArrayList<String> ids) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        boolean valid = true;
        if (ids.size() <= 500) {
            if (!ids.isEmpty()) {
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    // valid is overwritten for each id and the loop stops at the first bad one, so
                    // it ends false only when some id failed; an empty string fails on the lower
                    // bound.
                    valid = 1 <= id.length() && id.length() < 101;
                    if (!valid) break;
                }
            }
            if (valid) {
                RuleStore store = new RuleStore(context);
                JSONObject state = store.load();
                String owner = state.optString("owner");
                if (!Checks.areEqual(owner, expectedOwner)) return;
                JSONObject log = state.optJSONObject("completions");
                if (log == null) return;
                Iterator it2 = ids.iterator();
                while (it2.hasNext()) {
                    String id = (String) it2.next();
                    log.remove(id);
                }
                // The loaded state is edited in place and saved whole, so every other field stays
                // as loaded.
                new RuleStore(context).save(state);
                return;
            }
            throw new IllegalArgumentException("Failed requirement.");
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    /**
     * Returns the stored entry for a ringing alarm together with the labels object, or null when
     * the owner differs, the id has no entry, or the entry's token differs from the key's, as
     * after finishAlarm removes it. Labels default to an empty object. Checked exceptions from
     * loading are rethrown unchecked.
     */
    public synchronized KeyValue loadEntry(Context context, AlarmKey key) {
        try {
            RuleStore store = new RuleStore(context);
            JSONObject state = store.load();
            String owner = state.optString("owner");
            if (!Checks.areEqual(owner, key.owner)) return null;
            JSONObject entries = state.getJSONObject("entries");
            JSONObject entry = entries.optJSONObject(key.id);
            if (entry == null) return null;
            String token = entry.optString("token");
            if (!Checks.areEqual(token, key.token)) return null;
            JSONObject labels = state.optJSONObject("labels");
            JSONObject labelCopy = labels == null ? new JSONObject() : labels;
            return new KeyValue(entry, labelCopy);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Ends one ringing occurrence. With missed true a retry is booked if attempts remain;
     * otherwise a dismissal at or after the active due time is logged as a completion, and the
     * token and pending retry are removed. Returns false with nothing changed when owner, entry or
     * token do not match. After saving, it tells the running service to drop the key and, if that
     * key is the one ringing, to stop and move on.
     */
    public synchronized boolean finishAlarm(Context context, AlarmKey key, boolean missed) {
        try {
            RuleStore store = new RuleStore(context);
            JSONObject state = store.load();
            String owner = state.optString("owner");
            if (!Checks.areEqual(owner, key.owner)) return false;
            JSONObject entries = state.getJSONObject("entries");
            JSONObject entry = entries.optJSONObject(key.id);
            if (entry == null) return false;
            String token = entry.optString("token");
            if (!Checks.areEqual(token, key.token)) return false;
            // The retry alarm armed by parseAlarmKey is cancelled first; a new one is armed below
            // only for a missed alarm with attempts left.
            cancelAlarm(context, key.owner, key.id, RETRY_ACTION);
            boolean retry = false;
            if (missed) {
                int repeatCount = entry.getJSONObject("rule").getInt("repeatCount");
                int attempt = entry.optInt("attempt");
                // repeatCount -1 means no limit. Example: repeatCount 3 with attempt 1 gives 1 <
                // 3, so a retry is booked; at attempt 3 no retry is booked and the occurrence is
                // closed out.
                boolean infinite = (repeatCount == -1) || (attempt < repeatCount);
                retry = infinite;
            }
            if (retry) {
                long now = System.currentTimeMillis();
                // Example: repeatIntervalMinutes 5 puts the retry at now + 300000 ms; multiplying
                // by a long literal keeps the product in long arithmetic.
                long retryAt = entry.getJSONObject("rule").getInt("repeatIntervalMinutes") * 60000L + now;
                entry.put("retryAt", retryAt).put("retryAttempt", entry.optInt("attempt") + 1);
            } else {
                long activeDueAt = entry.optLong("activeDueAt");
                long now = System.currentTimeMillis();
                // A completion is logged only for a dismissal (missed false) after an active due
                // time that has passed; a missed alarm that runs out of retries leaves no record.
                if (!missed && activeDueAt > 0 && now >= activeDueAt) {
                    JSONObject completions = state.optJSONObject("completions");
                    if (completions == null) {
                        completions = new JSONObject();
                        state.put("completions", completions);
                    }
                    JSONObject completion = new JSONObject()
                            .put("ruleId", key.id)
                            .put("scheduledAt", activeDueAt)
                            .put("completedAt", now);
                    completions.put(UUID.randomUUID().toString(), completion);
                    // Keep at most 500 completions by dropping the oldest one.
                    while (completions.length() > 500) {
                        List keys = listKeys(completions);
                        String oldest;
                        // This check guards the scan below, which reads the first key
                        // unconditionally.
                        if (keys.isEmpty()) {
                            break;
                        }
                        if (keys.size() != 1) {
                            Iterator it = keys.iterator();
                            Object currentItem = it.next();
                            long min = completions.getJSONObject((String) currentItem).getLong("completedAt");
                            while (it.hasNext()) {
                                Object nextItem = it.next();
                                long value = completions.getJSONObject((String) nextItem).getLong("completedAt");
                                // Each pass rescans every key for the smallest completedAt and
                                // removes it; on ties the first key found stays the pick, since
                                // only a strictly lower value replaces it.
                                boolean lower = min > value;
                                if (lower) {
                                    currentItem = nextItem;
                                    min = value;
                                }
                            }
                            oldest = (String) currentItem;
                        } else {
                            oldest = (String) keys.get(0);
                        }
                        if (oldest == null) break;
                        completions.remove(oldest);
                    }
                }
                // Clearing the token ends the occurrence: parseAlarmKey rejects retry broadcasts
                // while the stored token is empty, and buildSnapshot can now count a consumed
                // entry as completed.
                entry.remove("token");
                entry.remove("retryAt");
            }
            new RuleStore(context).save(state);
            // The retry is armed only after the save and from the same entry object, so the armed
            // time matches the stored retryAt.
            if (retry) scheduleAlarms(context, key.owner, key.id, entry);
            // With no running service only the stored state changes.
            TimeAlarmService service = TimeAlarmService.instance;
            if (service != null) {
                // The key is dropped from the service's pending alarms whether or not it is the
                // one ringing.
                service.pendingAlarm.remove(key);
                if (Checks.areEqual(service.activeAlarm, key)) {
                    service.stopRinging();
                    service.activeAlarm = null;
                    service.playNextOrStop();
                }
            }
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Checks a fired broadcast against the stored state and, if it should ring, advances the entry
     * and returns the key for this ringing session; null means the broadcast is dropped. Owner,
     * entry and revision must all match, so broadcasts from an older rule version or another owner
     * are ignored. The main action is accepted only for the current nextAt and issues a new token;
     * the retry action needs the current token, retryAt and attempt number.
     */
    public synchronized AlarmKey parseAlarmKey(Context context, Intent intent) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, AccessRequiredException {
        RuleStore store = new RuleStore(context);
        JSONObject state = store.load();
        String owner = intent.getStringExtra("owner");
        if (owner == null) return null;
        String id = intent.getStringExtra("id");
        if (id == null) return null;
        String savedOwner = state.optString("owner");
        if (!Checks.areEqual(savedOwner, owner)) return null;
        JSONObject entries = state.getJSONObject("entries");
        JSONObject entry = entries.optJSONObject(id);
        if (entry == null) return null;
        String revision = entry.getString("revision");
        String intentRevision = intent.getStringExtra("revision");
        if (!Checks.areEqual(revision, intentRevision)) return null;
        JSONObject rule = entry.getJSONObject("rule");
        // Permissions are checked before any state changes, so an AccessRequiredException leaves
        // the entry unconsumed.
        checkAlarmRequirements(context);
        long now = System.currentTimeMillis();
        // at is the due time createAlarmIntent stamped into the intent; a missing extra reads as
        // 0.
        long at = intent.getLongExtra("at", 0);
        int attempt;
        if (Checks.areEqual(intent.getAction(), ACTION)) {
            long dueAt = entry.optLong("nextAt");
            // Example: with nextAt 1000000 and at 1000000 the check passes once now reaches
            // 999000; a broadcast stamped with an older nextAt, left from before a reschedule,
            // fails the equality and is ignored.
            if (dueAt != at || at > now + TIMESTAMP_TOLERANCE_MS) return null;
            cancelAlarm(context, owner, id, RETRY_ACTION);
            // activeDueAt records the time this occurrence was meant for: baseDueAt keeps the
            // original due time even when replaceSchedule moved nextAt 500 ms ahead after a short
            // miss, and at is the fallback when it is absent. finishAlarm logs this value as
            // scheduledAt.
            long activeDueAt = entry.optLong("baseDueAt", at);
            JSONObject expire = entry.put("activeDueAt", activeDueAt);
            JSONArray weekdays = rule.getJSONArray("weekdays");
            // A rule with no weekdays is marked consumed; a weekly rule moves both times to the
            // next slot strictly after max(now, at), so it cannot pick the occurrence that is
            // ringing now.
            if (weekdays.length() == 0) {
                expire.put("consumed", true).put("nextAt", 0);
            } else {
                expire.put("nextAt", nextOccurrence(rule, Math.max(now, at)))
                      .put("baseDueAt", nextOccurrence(rule, Math.max(now, at)));
            }
            // Alarms delivered too late are skipped instead of ringing.
            if (now - at > MAX_MISS_MS) {
                // The entry was already advanced above, so the skipped occurrence is dropped, the
                // next one is armed and any old token and retry are cleared. Example: due 08:00
                // and delivered 08:06 is six minutes late and is skipped.
                entry.remove("token");
                entry.remove("retryAt");
                new RuleStore(context).save(state);
                scheduleAlarms(context, owner, id, entry);
                return null;
            }
            // A new token per main ring marks this session; keys carrying an older token no longer
            // match in loadEntry and finishAlarm.
            String token = UUID.randomUUID().toString();
            entry.put("token", token);
            attempt = 0;
        } else {
            String currentToken = entry.optString("token");
            // An empty stored token means the occurrence was already finished or skipped, so late
            // retry broadcasts stop here.
            if (currentToken.length() == 0) return null;
            String intentToken = entry.optString("token");
            String extraToken = intent.getStringExtra("token");
            // The stored token is compared with the token extra that scheduleAlarms stamped when
            // this retry was armed.
            if (!Checks.areEqual(intentToken, extraToken)) return null;
            long retryAt = entry.optLong("retryAt");
            if (retryAt != at || at > now + TIMESTAMP_TOLERANCE_MS) return null;
            // A missing attempt extra reads as -1, which cannot equal the stored retryAttempt, as
            // stored values are 0 or more.
            attempt = intent.getIntExtra("attempt", -1);
            int expected = entry.optInt("retryAttempt");
            if (attempt != expected) return null;
        }
        // lastRangAt lets replaceSchedule tell a recent ringing session from an old one; retryAt
        // is cleared here and set again below only if attempts remain.
        entry.put("attempt", attempt)
                .put("lastRangAt", now)
                .remove("retryAt");
        int repeatCount = rule.getInt("repeatCount");
        // Example: repeatCount 2, repeatIntervalMinutes 10 and attempt 0 book retryAttempt 1 at
        // now + 600000 ms; the ring at attempt 2 books nothing more, while -1 keeps booking.
        boolean hasMore = (repeatCount == -1) || (attempt < repeatCount);
        if (hasMore) {
            long nextRetry = rule.getInt("repeatIntervalMinutes") * 60000L + now;
            entry.put("retryAt", nextRetry).put("retryAttempt", attempt + 1);
        }
        new RuleStore(context).save(state);
        // Both the advanced main alarm and any booked retry are armed; scheduleAlarms arms the
        // retry only while a token is stored, which holds on both paths here.
        scheduleAlarms(context, owner, id, entry);
        return new AlarmKey(owner, id, Objects.requireNonNull(entry.getString("token")));
    }

    /**
     * Replaces the whole schedule for an owner and returns a snapshot of scheduled ids, completed
     * ids and completion records. The owner, size and duplicate-id checks throw before any state
     * is read, and each rule then goes through validateRule. Entries whose id and revision match
     * stored ones keep their progress (due times, token, retry); the rest start fresh. Alarms of
     * removed or changed rules are cancelled and every resulting entry is re-armed.
     */
    public synchronized Map replaceSchedule(Context context, String owner, ArrayList<JSONObject> rules, JSONObject labels) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, AccessRequiredException {
        // The owner must be 1 to 200 characters long.
        if (!(1 <= owner.length() && owner.length() < 201)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (rules.size() > MAX_RULES) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        List ids = new ArrayList(rules.size());
        for (JSONObject rule : rules) {
            String id = rule.getString("id");
            ids.add(id);
        }
        // Collapsing the ids into a set and comparing sizes rejects duplicates; example: ids a, b,
        // a give a set of 2 against 3 rules.
        if (CollectionUtils.readOnly(new LinkedHashSet(ids)).size() != rules.size()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        for (JSONObject rule : rules) {
            validateRule(rule);
        }
        RuleStore store = new RuleStore(context);
        JSONObject existingState = store.load();
        String previousOwner = existingState.optString("owner");
        // An empty stored owner, as after cancelAll, skips the cancel.
        if (previousOwner.length() > 0) {
            if (!previousOwner.equals(owner)) {
                // The previous owner's alarms are cancelled, and the branches below start from
                // empty entries and completions because the owner changed.
                cancelAll(context, previousOwner);
            }
        }
        // Permissions are checked only when there is something to arm; an AccessRequiredException
        // here comes before anything for the new owner is saved, though a previous owner's alarms
        // may already be cancelled.
        if (!rules.isEmpty()) checkAlarmRequirements(context);
        for (JSONObject rule : rules) {
            String sound = rule.getString("sound");
            // Each rule's sound is copied out of the assets into files storage before the state is
            // written, so an IO error here aborts with the old state still stored.
            cacheSoundFile(context, sound);
        }
        JSONObject existingEntries;
        if (previousOwner.equals(owner)) {
            existingEntries = existingState.getJSONObject("entries");
        } else {
            existingEntries = new JSONObject();
        }
        JSONObject newEntries = new JSONObject();
        long now = System.currentTimeMillis();
        for (JSONObject rule : rules) {
            String id = rule.getString("id");
            String revision = computeRevision(rule);
            // A stored entry is reused only when its revision equals the new hash; any change in
            // the rule discards its progress and builds a new entry.
            JSONObject entry = existingEntries.optJSONObject(id);
            if (entry != null) {
                String oldRevision = entry.optString("revision");
                if (!Checks.areEqual(oldRevision, revision)) entry = null;
            }
            if (entry == null) {
                // nextOccurrence gets the same now both times, so nextAt and baseDueAt start
                // equal.
                entry = new JSONObject()
                        .put("rule", rule)
                        .put("revision", revision)
                        .put("nextAt", nextOccurrence(rule, now))
                        .put("baseDueAt", nextOccurrence(rule, now))
                        .put("consumed", false);
            }
            String token = entry.optString("token");
            boolean hasToken = token.length() > 0;
            if (hasToken) {
                // A token is cleared only when its retry time has passed (an absent retryAt reads
                // as 0) and the last ring is over 75 seconds old. Example: lastRangAt 80000 ms ago
                // with no retryAt clears it; a ring 30 seconds ago keeps it, so a session that is
                // ringing survives a schedule update.
                boolean expired = entry.optLong("retryAt") <= now;
                if (expired) {
                    boolean stale = entry.optLong("lastRangAt") + 75000L < now;
                    if (stale) {
                        entry.remove("token");
                        entry.remove("retryAt");
                    }
                }
            }
            if (!entry.optBoolean("consumed")) {
                long nextAt = entry.optLong("nextAt");
                // A due time passed by at most five minutes moves to 500 ms from now so it still
                // fires, while baseDueAt keeps the original time for parseAlarmKey. Example:
                // nextAt two minutes ago becomes now + 500. Older misses jump to the next weekly
                // slot or consume a rule with no weekdays.
                if (nextAt <= now) {
                    long lastMiss = now - entry.optLong("nextAt");
                    if (lastMiss <= MAX_MISS_MS) {
                        entry.put("nextAt", 500L + now);
                    } else {
                        JSONArray weekdays = rule.getJSONArray("weekdays");
                        if (weekdays.length() > 0) {
                            entry.put("nextAt", nextOccurrence(rule, now))
                                 .put("baseDueAt", nextOccurrence(rule, now));
                        } else {
                            entry.put("nextAt", 0).put("consumed", true);
                        }
                    }
                }
            }
            newEntries.put(id, entry);
        }
        // The new state holds only the given rules; labels are stored as passed and are read back
        // for the channel title and by loadEntry.
        JSONObject newState = new JSONObject()
                .put("owner", owner)
                .put("entries", newEntries)
                .put("labels", labels);
        JSONObject completions;
        // Completion records carry over only when the owner is unchanged.
        if (previousOwner.equals(owner)) {
            completions = existingState.optJSONObject("completions");
            if (completions == null) completions = new JSONObject();
        } else {
            completions = new JSONObject();
        }
        newState.put("completions", completions);
        new RuleStore(context).save(newState);
        // A non-null title always reaches ensureNotificationChannel, so it skips reading the
        // stored labels.
        String title = labels.optString("title", "Time alarms");
        ensureNotificationChannel(context, title);
        List<String> oldKeys = listKeys(existingEntries);
        // Alarms are cancelled only for ids missing from the new set or present with a different
        // revision; unchanged entries keep theirs until the loop below arms them again.
        for (String id : oldKeys) {
            boolean still = newEntries.has(id);
            if (still) {
                String oldRev = existingEntries.getJSONObject(id).getString("revision");
                String newRev = newEntries.getJSONObject(id).getString("revision");
                if (Checks.areEqual(oldRev, newRev)) continue;
            }
            cancelAlarm(context, owner, id, ACTION);
            cancelAlarm(context, owner, id, RETRY_ACTION);
        }
        List<String> newKeys = listKeys(newEntries);
        // Every entry is passed on; scheduleAlarms skips times not in the future, so consumed
        // entries with nextAt 0 arm nothing.
        for (String id : newKeys) {
            JSONObject rule = newEntries.getJSONObject(id);
            scheduleAlarms(context, owner, id, rule);
        }
        Checks.refresh();
        return buildSnapshot(newState);
    }

    /**
     * Cancels and re-arms every stored entry, recomputing due times from the current clock and
     * dropping any ringing session or pending retry. It returns early when no owner or no entries
     * are stored, and throws AccessRequiredException before changing anything if exact alarms or
     * notifications are not allowed. afterBoot only changes how rules with neither weekdays nor
     * scheduledAtMillis are treated.
     */
    public synchronized void rescheduleAll(Context context, boolean afterBoot) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException, AccessRequiredException {
        RuleStore store = new RuleStore(context);
        JSONObject state = store.load();
        String owner = state.optString("owner");
        if (owner.length() == 0) return;
        JSONObject entries = state.getJSONObject("entries");
        if (entries.length() == 0) return;
        JSONObject newEntries = entries;
        checkAlarmRequirements(context);
        long now = System.currentTimeMillis();
        List<String> keys = listKeys(newEntries);
        for (String id : keys) {
            JSONObject entry = newEntries.getJSONObject(id);
            JSONObject rule = entry.getJSONObject("rule");
            cancelAlarm(context, owner, id, ACTION);
            cancelAlarm(context, owner, id, RETRY_ACTION);
            // For a fixed scheduledAtMillis, a past time consumes the entry; a future one is
            // restored as both nextAt and baseDueAt unless the entry was already consumed.
            if (rule.has("scheduledAtMillis")) {
                long scheduledAt = rule.getLong("scheduledAtMillis");
                if (scheduledAt <= now) {
                    entry.put("nextAt", 0).put("consumed", true);
                } else {
                    boolean consumed = entry.optBoolean("consumed");
                    if (!consumed) entry.put("nextAt", scheduledAt).put("baseDueAt", scheduledAt);
                }
            } else {
                JSONArray weekdays = rule.getJSONArray("weekdays");
                boolean process;
                // process is true on a normal reschedule, but after boot only for entries already
                // consumed.
                if (!afterBoot) process = true;
                else process = entry.optBoolean("consumed");
                // For a rule with no weekdays, normally a past nextAt consumes it; after boot an
                // unconsumed one instead takes the else branch and moves to the next hour:minute
                // slot from now, as every weekly rule does. Example: such a 07:00 rule still
                // pending at 09:00 after boot gets tomorrow's 07:00.
                if (weekdays.length() <= 0 && process) {
                    long nextAt = entry.optLong("nextAt");
                    if (nextAt <= now) {
                        entry.put("nextAt", 0).put("consumed", true);
                    }
                } else {
                    entry.put("nextAt", nextOccurrence(rule, now)).put("baseDueAt", nextOccurrence(rule, now));
                }
            }
            // Every entry loses its token and retry, so a session that was ringing is not resumed
            // and its retry broadcasts fail the token check.
            entry.remove("token");
            entry.remove("retryAt");
        }
        new RuleStore(context).save(state);
        // entries and newEntries are the same object, so this loop sees the edits above.
        keys = listKeys(entries);
        for (String id : keys) {
            JSONObject rule = entries.getJSONObject(id);
            scheduleAlarms(context, owner, id, rule);
        }
        Checks.refresh();
    }

    /**
     * Checks one incoming rule field by field; each failed check calls Preconditions.require and
     * returns, so later checks are not reached. Accepted values: id of 1 to 100 characters, hour 0
     * to 23, minute 0 to 59, a sound from SOUNDS, repeatCount -1 to 10, an interval from
     * REPEAT_INTERVALS, a label up to 40 characters, and up to 7 distinct weekdays from 1 to 7.
     * Missing or mistyped fields make the getters throw JSONException.
     */
    public static void validateRule(JSONObject rule) throws JSONException {
        String id = rule.getString("id");
        if (!(1 <= id.length() && id.length() < 101)) {
            Preconditions.require("Failed requirement.");
            return;
        }
        int hour = rule.getInt("hour");
        if (!(0 <= hour && hour < 24)) {
            Preconditions.require("Failed requirement.");
            return;
        }
        int minute = rule.getInt("minute");
        if (!(0 <= minute && minute < 60)) {
            Preconditions.require("Failed requirement.");
            return;
        }
        String sound = rule.getString("sound");
        if (!SOUNDS.contains(sound)) {
            Preconditions.require("Failed requirement.");
            return;
        }
        int repeatCount = rule.getInt("repeatCount");
        if (!(-1 <= repeatCount && repeatCount < 11)) {
            Preconditions.require("Failed requirement.");
            return;
        }
        int repeatInterval = rule.getInt("repeatIntervalMinutes");
        if (!REPEAT_INTERVALS.contains(repeatInterval)) {
            Preconditions.require("Failed requirement.");
            return;
        }
        // vibrate must be a real JSON boolean; getBoolean would also accept the strings "true" and
        // "false", so the type is tested directly.
        Object vibrate = rule.get("vibrate");
        if (!(vibrate instanceof Boolean)) {
            Preconditions.require("Failed requirement.");
            return;
        }
        // A disabled rule fails here, so only enabled rules pass validation.
        if (!rule.getBoolean("enabled")) {
            Preconditions.require("Failed requirement.");
            return;
        }
        String label = rule.getString("label");
        if (label.length() > MAX_LABEL_LENGTH) {
            Preconditions.require("Failed requirement.");
            return;
        }
        JSONArray weekdays = rule.getJSONArray("weekdays");
        if (weekdays.length() > 7) {
            Preconditions.require("Failed requirement.");
            return;
        }
        int n = weekdays.length();
        List days = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            int day = weekdays.getInt(i);
            days.add(day);
        }
        if (!days.isEmpty()) {
            for (int day : (Iterable<Integer>) days) {
                if (!(1 <= day && day < 8)) {
                    Preconditions.require("Failed requirement.");
                    return;
                }
            }
        }
        Set uniqueDays = new LinkedHashSet(days);
        // Example: weekdays [1, 3, 1] give a set of 2 against 3 entries and fail.
        if (CollectionUtils.readOnly(uniqueDays).size() != days.size()) {
            Preconditions.require("Failed requirement.");
            return;
        }
        // scheduledAtMillis marks a rule due at one fixed instant; it cannot be combined with
        // weekdays and must be positive.
        if (rule.has("scheduledAtMillis")) {
            if (weekdays.length() != 0 || rule.getLong("scheduledAtMillis") <= 0L) {
                Preconditions.require("Failed requirement.");
            }
        }
    }

    /**
     * Returns a file holding the named sound's asset, copying it out once and reusing an existing
     * file as it is. The copy is written to a .tmp file and renamed only after both streams close,
     * so the final name only ever appears through the rename; if the rename fails it logs and
     * returns null. An unknown name goes to Preconditions.require.
     */
    public static File cacheSoundFile(Context context, String sound) throws IOException {
        if (!SOUNDS.contains(sound)) {
            Preconditions.require("Failed requirement.");
            return null;
        }
        File dir = new File(context.getFilesDir(), "time-alarm-sounds");
        dir.mkdirs();
        File file = new File(dir, sound + ".wav");
        if (file.exists()) return file;
        File temp = new File(dir, sound + ".tmp");
        InputStream asset = context.getAssets().open("flutter_assets/assets/sounds/" + sound + ".wav");
        try {
            FileOutputStream out = new FileOutputStream(temp);
            try {
                BaseService.copyTo(asset, out);
            } catch (Throwable th) {
                // On failure each stream is closed through Checks.closeFinally before rethrowing,
                // the output stream first and then the asset.
                Checks.closeFinally(out, th);
                throw th;
            }
            out.close();
        } catch (Throwable th) {
            Checks.closeFinally(asset, th);
            throw th;
        }
        asset.close();
        if (temp.renameTo(file)) {
            return file;
        } else {
            Logger.warn("Check failed.");
            return null;
        }
    }

    /**
     * Flattens a saved state into the map returned to callers. An entry counts as completed when
     * it is consumed and holds no token; every other entry, including consumed ones still ringing,
     * counts as scheduled. Each completion record becomes a map of its id, rule id, scheduled time
     * and completion time, in the object's key order.
     */
    public static Map buildSnapshot(JSONObject root) throws JSONException {
        JSONObject entries = root.getJSONObject("entries");
        List<String> entryKeys = listKeys(entries);
        List keysList = new ArrayList();
        for (String key : entryKeys) {
            JSONObject entry = entries.getJSONObject(key);
            boolean consumed = entry.optBoolean("consumed");
            if (consumed) {
                String token = entry.optString("token");
                if (token.length() == 0) keysList.add(key);
            }
        }
        JSONObject completions = root.optJSONObject("completions");
        if (completions == null) completions = new JSONObject();
        JSONObject realCompletions = completions;
        List<String> entryKeys2 = listKeys(entries);
        List keysList2 = new ArrayList();
        for (String key : entryKeys2) {
            boolean inList = keysList.contains(key);
            if (!inList) keysList2.add(key);
        }
        KeyValue scheduled = new KeyValue("scheduled", keysList2);
        KeyValue completed = new KeyValue("completed", keysList);
        List<String> completionList = listKeys(realCompletions);
        List maps = new ArrayList(CollectionUtils.sizeOrDefault(completionList, 10));
        for (String cKey : completionList) {
            JSONObject log = realCompletions.getJSONObject(cKey);
            Map map = CollectionUtils.mapOf(
                new KeyValue("id", cKey),
                new KeyValue("ruleId", log.getString("ruleId")),
                new KeyValue("scheduledAt", log.getLong("scheduledAt")),
                new KeyValue("completedAt", log.getLong("completedAt"))
            );
            maps.add(map);
        }
        KeyValue completionsUrl = new KeyValue("completions", maps);
        return CollectionUtils.mapOf(scheduled, completed, completionsUrl);
    }

    /**
     * Returns the next due time in epoch milliseconds. A rule with scheduledAtMillis and no
     * weekdays gets that value back unchanged, even if it is earlier than from. Otherwise it tries
     * today and the next seven days at hour:minute:00.000 in the default time zone and returns the
     * first candidate after from whose weekday is listed, or any weekday when the list is empty.
     * Invalid hour, minute or weekdays go to Preconditions.require and return 0; finding nothing
     * logs and returns 0.
     */
    public static long nextOccurrence(JSONObject rule, long from) throws JSONException {
        Long scheduledAtMillis = null;
        JSONArray weekdaysArray = rule.getJSONArray("weekdays");
        int hour = rule.getInt("hour");
        int minute = rule.getInt("minute");
        IndexRange range = CollectionUtils.until(0, weekdaysArray.length());
        List weekdaysList = new ArrayList(CollectionUtils.sizeOrDefault(range, 10));
        Iterator rangeIterator = range.iterator();
        while (true) {
            IndexRangeIterator indices = (IndexRangeIterator) rangeIterator;
            if (!indices.hasNext) break;
            weekdaysList.add(Integer.valueOf(weekdaysArray.getInt(indices.nextInt())));
        }
        Set activeWeekdays = CollectionUtils.toSet(weekdaysList);
        if (rule.has("scheduledAtMillis")) scheduledAtMillis = Long.valueOf(rule.getLong("scheduledAtMillis"));
        TimeZone timeZone = TimeZone.getDefault();
        if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
            if (!activeWeekdays.isEmpty()) {
                Iterator iterator = activeWeekdays.iterator();
                while (iterator.hasNext()) {
                    int weekday = ((Number) iterator.next()).intValue();
                    boolean valid = false;
                    if (1 <= weekday && weekday < 8) valid = true;
                    if (!valid) {
                        Preconditions.require("Failed requirement.");
                        return 0L;
                    }
                }
            }
            if (scheduledAtMillis != null) {
                if (activeWeekdays.isEmpty() && scheduledAtMillis > 0L) return scheduledAtMillis;
                Preconditions.require("Failed requirement.");
                return 0L;
            }
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(from);
            // Offsets 0 to 7 are needed: when today is the only listed weekday and its time has
            // passed, offset 7 gives the same weekday next week. Example: from Monday 08:00 with
            // 07:00 and weekdays [1], offsets 0 to 6 fail and offset 7 returns next Monday 07:00.
            for (int dayOffset = 0; dayOffset < 8; dayOffset++) {
                Calendar candidate = (Calendar) calendar.clone();
                // Hour and minute are set after the day shift, in the
                // default time zone at call time.
                candidate.add(Calendar.DAY_OF_MONTH, dayOffset);
                candidate.set(Calendar.HOUR_OF_DAY, hour);
                candidate.set(Calendar.MINUTE, minute);
                candidate.set(Calendar.SECOND, 0);
                candidate.set(Calendar.MILLISECOND, 0);
                // Calendar numbers Sunday 1 to Saturday 7; the shift below maps Monday 2 to
                // (2+5)%7+1 = 1 and Sunday 1 to (1+5)%7+1 = 7.
                int javaDow = candidate.get(Calendar.DAY_OF_WEEK);
                // Monday = 1 ... Sunday = 7
                int ourDow = ((javaDow + 5) % 7) + 1;
                // The test is strict, so a from that falls exactly on hour:minute moves on to a
                // later slot.
                boolean future = candidate.getTimeInMillis() > from;
                if (future) {
                    boolean matches = activeWeekdays.isEmpty();
                    if (!matches) matches = activeWeekdays.contains(ourDow);
                    if (matches) {
                        return candidate.getTimeInMillis();
                    }
                }
            }
            Logger.warn("No future occurrence");
            return 0L;
        }
        Preconditions.require("Failed requirement.");
        return 0L;
    }

    /**
     * Arms up to two alarm-clock alarms for an entry: the main one at nextAt and, while a token is
     * stored, a retry at retryAt. Each is armed only if its time is still in the future, so past
     * or zero times are skipped without cancelling anything. The show intent in AlarmClockInfo
     * opens MainActivity when the user taps the system's display of the upcoming alarm.
     */
    public static void scheduleAlarms(Context context, String owner, String id, JSONObject entry) throws JSONException {
        String revision = entry.getString("revision");
        long nextAt = entry.optLong("nextAt");
        if (nextAt > System.currentTimeMillis()) {
            Intent openApp = new Intent(context, MainActivity.class);
            PendingIntent showIntent = PendingIntent.getActivity(
                context, 0, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
            AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(nextAt, showIntent);
            // Main alarms carry an empty token and attempt 0; parseAlarmKey reads neither for the
            // main action.
            PendingIntent pi = createAlarmIntent(context, owner, id, ACTION,
                revision, nextAt, "", 0);
            // Because FLAG_UPDATE_CURRENT reuses the matching PendingIntent and AlarmManager keeps
            // one alarm per PendingIntent, arming again replaces the earlier alarm for this rule
            // and action.
            alarmManager.setAlarmClock(clockInfo, pi);
        }
        long retryAt = entry.optLong("retryAt");
        if (retryAt > System.currentTimeMillis()) {
            String token = entry.optString("token");
            if (token.length() > 0) {
                Intent openApp = new Intent(context, MainActivity.class);
                PendingIntent showIntent = PendingIntent.getActivity(
                    context, 0, openApp,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
                AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(retryAt, showIntent);
                PendingIntent pi = createAlarmIntent(context, owner, id, RETRY_ACTION,
                    revision, retryAt, entry.getString("token"),
                    entry.optInt("retryAttempt"));
                alarmManager.setAlarmClock(clockInfo, pi);
            }
        }
    }

    /**
     * Wraps buildAlarmIntent with the values parseAlarmKey checks on arrival: revision, due time,
     * token and attempt. Extras take no part in PendingIntent matching, so a later call for the
     * same owner, id and action overwrites these extras on the one PendingIntent.
     */
    public static PendingIntent createAlarmIntent(Context context, String owner, String id, String action, String revision, long at, String token, int attempt) {
        Intent intent = buildAlarmIntent(context, owner, id, action)
            .putExtra("revision", revision)
            .putExtra("at", at)
            .putExtra("token", token)
            .putExtra("attempt", attempt);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, flags);
        return pi;
    }

    /**
     * Throws AccessRequiredException with EXACT_ALARM_REQUIRED or NOTIFICATIONS_REQUIRED when
     * exact alarms or visible notifications are not allowed, checked in that order. Below API 31
     * exact alarms count as allowed and below API 33 the notification permission counts as
     * granted; areNotificationsEnabled is checked on every version. ensureNotificationChannel runs
     * before the notification checks, even when they then fail.
     */
    public static void checkAlarmRequirements(Context context) throws AccessRequiredException {
        boolean exact = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager manager = (AlarmManager) context.getSystemService(AlarmManager.class);
            exact = manager.canScheduleExactAlarms();
        }
        if (!exact) {
            throw new AccessRequiredException("EXACT_ALARM_REQUIRED");
        }
        ensureNotificationChannel(context, null);
        NotificationManager nm = (NotificationManager) context.getSystemService(NotificationManager.class);
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission from API 33.
            granted = context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        }
        boolean ok = granted && nm.areNotificationsEnabled();
        if (!ok) {
            throw new AccessRequiredException("NOTIFICATIONS_REQUIRED");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel alarmChannel = ChannelConfig.find(nm);
            // IMPORTANCE_NONE means the user blocked the channel, which is treated
            // as notifications being off.
            if (alarmChannel != null && alarmChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                throw new AccessRequiredException("NOTIFICATIONS_REQUIRED");
            }
        }
    }

    /**
     * Cancels the alarm for one owner, id and action by rebuilding an intent that matches the one
     * scheduleAlarms armed (same component, action and data; extras play no part). FLAG_NO_CREATE
     * yields null when no such PendingIntent exists, and then there is nothing to cancel. Both the
     * AlarmManager alarm and the PendingIntent itself are cancelled. Intents from
     * buildActionIntent carry an extra path segment and do not match here.
     */
    public static void cancelAlarm(Context context, String owner, String id, String action) {
        Intent intent = new Intent(context, TimeAlarmReceiver.class)
            .setAction(action)
            .setData(
                new Uri.Builder()
                    .scheme(SCHEME)
                    .authority(action)
                    .appendPath(owner)
                    .appendPath(id)
                    .build()
            )
            .putExtra("owner", owner)
            .putExtra("id", id);
        int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, flags);
        if (pi == null) return;
        AlarmManager manager = (AlarmManager) context.getSystemService(AlarmManager.class);
        manager.cancel(pi);
        pi.cancel();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(th) where the compiler
        // needs a statement that ends the method.
        throw (T) thrown;
    }
}
