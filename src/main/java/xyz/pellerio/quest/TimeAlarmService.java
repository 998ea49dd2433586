/*
 * A foreground service plays one alarm at a time and keeps a queue of alarms that arrive while one
 * is ringing. Each start intent carries owner, id and token extras that form a key. If the
 * scheduler can still load that key's entry, the service either restarts the ringing for the same
 * key, starts it when idle, or queues it. startRinging shows an ongoing notification, takes a wake
 * lock and audio focus, loops a sound, may vibrate and schedules a timeout. stopRinging releases
 * all of that, and clearAlarmToken and playNextOrStop decide what rings next or stop the service.
 */
package xyz.pellerio.quest;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.VibratorManager;

import org.json.JSONObject;

import unnamed.AlarmKey;
import unnamed.AlarmQueue;
import unnamed.AlarmScheduler;
import unnamed.FocusListener;
import unnamed.KeyValue;
import unnamed.Checks;
import unnamed.RuleStore;
import unnamed.TimeoutRunnable;
import unnamed.VersionCompat;

public final class TimeAlarmService extends Service {

    /**
     * Runs on the main looper, so the posted timeout runs on the same thread as the service
     * callbacks; it only ever carries timeoutRunnable.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These three resources are set by startRinging and released and nulled by stopRinging, so at
     * most one set is held at a time.
     */
    public MediaPlayer mediaPlayer;
    public AudioFocusRequest focusRequest;
    public PowerManager.WakeLock wakeLock;

    /**
     * This is null when nothing is ringing; onStartCommand and playNextOrStop use that to choose
     * between starting, queueing and stopping.
     */
    public AlarmKey activeAlarm;
    /**
     * Keys are appended only if not already present and are drained first-in first-out by
     * playNextOrStop.
     */
    public final AlarmQueue pendingAlarm = new AlarmQueue();

    /**
     * This is non-null only between onCreate and onDestroy.
     */
    public static TimeAlarmService instance;

    /**
     * The player, the focus request and the vibration share these attributes, so all three are
     * treated as alarm usage.
     */
    public static AudioAttributes buildAudioAttributes() {

        return new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
    }

    /**
     * The wake lock timeout is this plus 10 s, which is 70 000 ms, so the lock outlasts the 60 000
     * ms ringing timeout.
     */
    private static final long ALARM_TIMEOUT_MS = 60 * 1000L;

    /**
     * It is posted by startRinging and removed first thing in stopRinging.
     */
    public final TimeoutRunnable timeoutRunnable = new TimeoutRunnable(17, this);

    @Override
    public final void onCreate() {
        super.onCreate();

        instance = this;

        // The channel must exist before startForeground posts the alarm notification.
        AlarmScheduler.ensureNotificationChannel(this, null);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String owner = intent==null ? null : intent.getStringExtra("owner");
        // Each extra is read only if the previous one was present, so a missing one leaves the key
        // null.
        String id = owner==null ? null : intent.getStringExtra("id");
        String token = id==null ? null : intent.getStringExtra("token");
        AlarmKey key = owner==null || id==null || token==null ? null : new AlarmKey(owner, id, token);

        // A null result means the entry was removed or replaced since the intent was sent, so the
        // intent is ignored.
        if (key!=null && AlarmScheduler.INSTANCE.loadEntry(this, key)!=null) {
            // The same key restarts from scratch; stopRinging runs first so the old player and
            // wake lock are released rather than overwritten while still held.
            if (Checks.areEqual(activeAlarm, key)) {
                stopRinging();
                startRinging(key);
            } else if (activeAlarm==null) {
                startRinging(key);
            } else if (!pendingAlarm.contains(key)) {
                pendingAlarm.addLast(key);
            }
        } else if (activeAlarm==null) {
            stopSelf();
        }

        // The system will not recreate the service with a null intent after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Releases the player, vibration, focus and wake lock even if the service is destroyed
        // mid-ring.
        stopRinging();

        instance = null;

        notifyChanged();

        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public final void notifyChanged() {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent("xyz.pellerio.quest.TIME_ALARM_CHANGED").setPackage(getPackageName()));
    }

    /**
     * The active key is captured before being cleared, because it is still needed to match the
     * stored entry.
     */
    public final void clearAlarmToken() {
        try {
            AlarmKey alarmKey = activeAlarm;

            stopRinging();

            activeAlarm = null;

            if (alarmKey != null) {
                // Locking the scheduler object serialises this load-modify-save of the rule store
                // with other code locking the same object.
                synchronized (AlarmScheduler.INSTANCE) {
                    JSONObject store = new RuleStore(this).load();
                    if (Checks.areEqual(store.optString("owner"), alarmKey.owner)) {
                        JSONObject entry = store.getJSONObject("entries")
                                .optJSONObject(alarmKey.id);

                        // The token is removed only if it still matches, so a newer token is left
                        // alone, and only if retryAt is 0; optLong also returns 0 when the field
                        // is absent.
                        if (entry != null
                                && Checks.areEqual(entry.optString("token"), alarmKey.token)
                                && entry.optLong("retryAt") == 0) {
                            entry.remove("token");
                            new RuleStore(this).save(store);
                        }
                    }
                }
            }

            // After clearing, the next queued alarm rings, or the service shuts down.
            playNextOrStop();
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException from getJSONObject surface unchecked here.
            throw sneakyThrow(thrown);
        }
    }

    public final Vibrator getVibrator() {
        // From API 31 the vibrator comes from VibratorManager, which may be unavailable and give
        // null.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            VibratorManager manager = getSystemService(VibratorManager.class);

            return manager==null ? null : manager.getDefaultVibrator();
        } else return getSystemService(Vibrator.class);
    }

    public final void playNextOrStop() {
        // Keys whose entries no longer load are dropped. For a queue [A, B] with A deleted, A is
        // discarded and B rings.
        while (!pendingAlarm.isEmpty()) {
            AlarmKey key = pendingAlarm.removeFirst();

            if (AlarmScheduler.INSTANCE.loadEntry(this, key) != null) {
                startRinging(key);

                return;
            }
        }

        // Reached only when the queue is empty: the notification is removed, listeners are told,
        // and the service stops.
        activeAlarm = null;

        stopForeground(STOP_FOREGROUND_REMOVE);

        notifyChanged();

        stopSelf();
    }

    public final void startRinging(AlarmKey key) {
        try {
            // first holds the stored entry with its "rule" object; second holds the notification
            // strings used below.
            KeyValue loaded = AlarmScheduler.INSTANCE.loadEntry(this, key);
            // The entry may have vanished since the key was queued, so the next candidate is tried
            // instead.
            if (loaded == null) {
                playNextOrStop();

                return;
            }

            JSONObject entry = (JSONObject) loaded.first;
            JSONObject rule = entry.getJSONObject("rule");

            activeAlarm = key;

            JSONObject notification = (JSONObject) loaded.second;

            Intent launch = new Intent(this, TimeAlarmActivity.class);

            String authority = key.owner;
            String id = key.id;
            String token = key.token;
            // Intents that differ only in extras count as equal for PendingIntent matching. The
            // per-key data URI keeps alarms from sharing one PendingIntent under request code 0
            // with FLAG_UPDATE_CURRENT.
            Uri data = new Uri.Builder()
                    .scheme("pellerio-ringing")
                    .authority("alarm")
                    .appendPath(authority)
                    .appendPath(id)
                    .appendPath(token)
                    .build();

            PendingIntent content = PendingIntent.getActivity( this,0,
                    launch.setData(data).putExtra("owner",authority).putExtra("id",id).putExtra("token",token),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification.Builder builder=null;

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) builder = VersionCompat.notificationBuilder(this);
            else builder = new Notification.Builder(this);

            String title = rule.getString("label");

            // An empty label falls back to the notification title, then to "Time alarm".
            if (title.length() == 0) title = notification.optString("title","Time alarm");

            // The public version shows only the generic title on a secure lock screen, hiding the
            // label and body.
            builder.setSmallIcon(R.drawable.ic_time_alarm)
                    .setContentTitle(title)
                    .setContentText( notification.optString("body","It's time."))
                    .setCategory(Notification.CATEGORY_ALARM)
                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setPublicVersion(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O ? VersionCompat.notificationBuilder(this).setSmallIcon(R.drawable.ic_time_alarm).setContentTitle(notification.optString("title","Time alarm")).build() : new Notification.Builder(this).setSmallIcon(R.drawable.ic_time_alarm).setContentTitle(notification.optString("title","Time alarm")).build())
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setContentIntent(content)
                    .setFullScreenIntent(content,true);

            builder.addAction(new Notification.Action.Builder(null, notification.optString("stop","Dismiss"), AlarmScheduler.buildActionIntent(this, key, "xyz.pellerio.quest.TIME_ALARM_STOP")).build());

            // optInt gives 0 when attempt is missing. With repeatCount 3, attempts 0, 1 and 2 show
            // Snooze and attempt 3 does not; 0 never shows it.
            int repeatCount = rule.getInt("repeatCount");

            // -1 means the alarm can be snoozed without limit
            if (repeatCount==-1 || entry.optInt("attempt") < repeatCount) builder.addAction(new Notification.Action.Builder(null, notification.optString("snooze","Snooze"), AlarmScheduler.buildActionIntent(this, key, "xyz.pellerio.quest.TIME_ALARM_SNOOZE")).build());

            Notification notif = builder.build();

            // A fixed id makes a restarted alarm replace the same notification.
            startForeground(5401, notif);

            PowerManager.WakeLock wake = getSystemService(PowerManager.class).newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "pellerio:time-alarm");

            wake.acquire(ALARM_TIMEOUT_MS + 10000);

            wakeLock = wake;

            AudioManager audio = getSystemService(AudioManager.class);
            // On API 26+ the request object is kept so stopRinging can abandon exactly that
            // request.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                focusRequest = VersionCompat.audioFocusRequestBuilder().setAudioAttributes(buildAudioAttributes()).setOnAudioFocusChangeListener(new FocusListener()).build();

                VersionCompat.requestFocus(audio, focusRequest);
            } else audio.requestAudioFocus(null, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            //------------------------------------
            // Create player
            //------------------------------------

            MediaPlayer player = null;
            // The rule's cached sound is tried first; any failure releases the half-built player.
            MediaPlayer candidate = new MediaPlayer();

            try {
                candidate.setAudioAttributes(buildAudioAttributes());
                candidate.setDataSource(AlarmScheduler.cacheSoundFile(this, rule.getString("sound")).getAbsolutePath());
                candidate.setLooping(true);
                candidate.prepare();
                candidate.start();

                player = candidate;
            } catch (Exception e) {
                candidate.release();
                candidate = null;
            }

            // Fall back to the system alarm sound
            if (player==null) {
                // If the system alarm sound also fails, player stays null and the alarm goes on
                // silently with notification, vibration and timeout.
                candidate = new MediaPlayer();

                try {
                    candidate.setAudioAttributes(buildAudioAttributes());
                    candidate.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                    candidate.setLooping(true);
                    candidate.prepare();
                    candidate.start();

                    player = candidate;
                } catch (Exception e) {
                    candidate.release();
                }
            }

            mediaPlayer = player;

            //------------------------------------
            // Vibrator
            //------------------------------------

            if (rule.getBoolean("vibrate")) {
                try {
                    Vibrator vibrator = getVibrator();

                    if (vibrator != null && vibrator.hasVibrator()) {
                        // The pattern has no initial delay, then 500 ms on and 500 ms off; before
                        // API 26, repeat index 0 loops it until cancel.
                        long[] pattern = { 0L, 500L, 500L };

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VersionCompat.createWaveform(pattern), buildAudioAttributes());
                        } else vibrator.vibrate(pattern, 0);
                    }
                } catch (Exception e) {
                }
            }

            // Ringing lasts 60 s unless stopped earlier; stopRinging removes this callback.
            handler.postDelayed(timeoutRunnable, ALARM_TIMEOUT_MS);

            notifyChanged();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void stopRinging() {
        // Removing the timeout first keeps it from firing after the alarm has been stopped.
        handler.removeCallbacks(timeoutRunnable);

        //------------------------------------
        // Release media player
        //------------------------------------

        try {
            // stop can throw in some player states; the error is ignored so release below still
            // runs.
            if (mediaPlayer!=null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
        }

        if (mediaPlayer!=null) {
            mediaPlayer.release();
        }

        mediaPlayer = null;

        //------------------------------------
        // Cancel vibrator
        //------------------------------------

        try {
            Vibrator v = getVibrator();
            if (v!=null) v.cancel();
        } catch (Exception e) {
        }

        //------------------------------------
        // Release audio focus
        //------------------------------------

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest!=null) VersionCompat.abandonFocus(getSystemService(AudioManager.class), focusRequest);
        } else getSystemService(AudioManager.class).abandonAudioFocus(null);

        focusRequest = null;

        //------------------------------------
        // Release wake lock
        //------------------------------------

        PowerManager.WakeLock wake = wakeLock;

        if (wake != null) {
            // The timed wake lock may already have expired, and releasing an unheld lock throws,
            // hence the isHeld check.
            if (wake.isHeld()) wake.release();
        }

        wakeLock = null;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is rethrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
