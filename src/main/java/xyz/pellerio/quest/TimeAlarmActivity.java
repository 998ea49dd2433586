/*
 * Shows a full-screen alarm over the lock screen and turns the display on. onCreate builds an
 * AlarmKey from the owner, id and token extras. The activity stays open only while the scheduler
 * still holds that entry and TimeAlarmService reports the same key as active. A stop action
 * dismisses it at once. refreshView repeats that check and updates snooze visibility, the
 * remaining-repeat count and the accessibility text. The refresh task runs on start, its queued
 * callbacks are removed on stop and destroy, and the finishing flag lets dismiss call the
 * scheduler at most once per activity.
 */
package xyz.pellerio.quest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.Format;
import java.text.NumberFormat;

import org.json.JSONObject;

import unnamed.ViewDecorator;
import unnamed.KeyValue;
import unnamed.AlarmNavigator;
import unnamed.Reflect;
import unnamed.ActionListener;
import unnamed.TextHelper;
import unnamed.Dimens;
import unnamed.DismissReceiver;
import unnamed.AlarmKey;
import unnamed.RefreshTask;
import unnamed.TimeAlarmView;
import unnamed.AlarmScheduler;
import unnamed.Checks;
import unnamed.Api30Controller;
import unnamed.Api26Controller;
import unnamed.Api35Controller;
import unnamed.DecorViewHolder;
import unnamed.SystemBarsController;
import unnamed.LockScreenHelper;

/** Displays the active alarm over the lock screen and dismisses it once from this surface. */
public final class TimeAlarmActivity extends Activity {
    public static final int NO_FLAGS = 0;

    /**
     * Main-thread handler; onStop and onDestroy remove any refreshTask callbacks queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RefreshTask refreshTask = new RefreshTask(6, this);
    public final DismissReceiver dismissReceiver = new DismissReceiver(this, 0);
    public AlarmKey alarmKey;
    public TimeAlarmView alarmView;
    /**
     * Set by the first dismiss call, so a second tap on either action returns early.
     */
    public boolean finishing;

    /** Finishes or snoozes the alarm through the scheduler, then opens the owner in the main activity when dismissed. */
    public final void dismiss(final boolean snooze) {
        final AlarmKey key = alarmKey;
        // A null key means onCreate finished before identifying a live alarm.
        if (key == null || finishing) return;
        finishing = true;
        final AlarmScheduler scheduler = AlarmScheduler.INSTANCE;
        final boolean consumed = scheduler.finishAlarm(this, key, snooze);
        // MainActivity is opened only when the scheduler consumed a real dismissal; a snooze or an
        // unconsumed request just finishes this screen.
        if (consumed && !snooze) {
            AlarmNavigator.INSTANCE.markOwner(this, key.owner);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity at the top of the task
            // receives the intent through onNewIntent instead of being recreated.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        finish();
    }

    public final void refreshView() {
        try {
            final AlarmKey key = alarmKey;
            final AlarmScheduler scheduler = AlarmScheduler.INSTANCE;
            // loadEntry yields a pair whose first value is the alarm entry JSON and whose second
            // is the settings JSON, as onCreate also reads it.
            final KeyValue loaded = key == null ? null : scheduler.loadEntry(this, key);
            final JSONObject entry = loaded == null ? null : (JSONObject) loaded.first;
            // Close once the service has replaced, silenced, or finished this alarm identity.
            final TimeAlarmService service = TimeAlarmService.instance;
            // For example, if the service now rings the same owner and id with a new token, the
            // keys differ and this screen closes.
            if (key == null || entry == null || !Checks.areEqual(service == null ? null : service.activeAlarm, key)) {
                finish();
                return;
            }
            final JSONObject rule = entry.getJSONObject("rule");
            final TimeAlarmView view = alarmView;
            if (view != null) {
                final int repeatCount = rule.getInt("repeatCount");
                // A missing attempt counts as 0, while a missing rule field throws JSONException,
                // which sneakyThrow rethrows.
                final int attempt = entry.optInt("attempt");
                final int intervalMinutes = rule.getInt("repeatIntervalMinutes");
                final JSONObject strings = view.settings;
                final TextView repeatsText = view.snoozeCount;
                // A repeat count of -1 repeats until dismissed.
                final boolean canSnooze = repeatCount == -1 || attempt < repeatCount;
                final View snoozeButton = view.snoozeAction;
                snoozeButton.setVisibility(canSnooze ? View.VISIBLE : View.GONE);
                view.snoozeText.setVisibility(snoozeButton.getVisibility());
                final Format numberFormat = NumberFormat.getIntegerInstance(view.locale);
                // Math.max keeps the shown count at 0 if attempt ever exceeds repeatCount; -1
                // shows an infinity sign instead of a number.
                repeatsText.setText(repeatCount == -1 ? "\u221e" : numberFormat.format(Integer.valueOf(Math.max(repeatCount - attempt, 0))));
                // With intervalMinutes 5 and the default text, this yields "Ring again in 5 min."
                // using the view's locale for the digits.
                final String snoozeIn = TextHelper.replace(strings.optString("snoozeIn", "Ring again in {0} min."), "{0}", numberFormat.format(Integer.valueOf(intervalMinutes)));
                final String repeats = repeatCount == -1
                        ? strings.optString("untilDismissed", "Repeat until dismissed")
                        : TextHelper.replace(strings.optString("repeatsLeft", "Remaining repeats: {0}"), "{0}", repeatsText.getText().toString());
                // The description joins the title, the snooze interval and the repeat status, e.g.
                // "Title. Ring again in 5 min. Remaining repeats: 2".
                snoozeButton.setContentDescription(view.titleText.getText() + ". " + snoozeIn + " " + repeats);
            }
        } catch (final Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // API 27 and later use activity-level lock-screen calls; earlier platforms use the
            // equivalent window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                LockScreenHelper.showWhenLocked(this);
                LockScreenHelper.turnScreenOn(this);
            } else getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            final var ownerValue = getIntent().getStringExtra("owner");
            // Missing extras become empty strings, so a key is always built and the scheduler
            // lookup below decides whether the alarm exists.
            final String owner = ownerValue == null ? "" : ownerValue;
            final var idValue = getIntent().getStringExtra("id");
            final String id = idValue == null ? "" : idValue;
            final var tokenValue = getIntent().getStringExtra("token");
            final String token = tokenValue == null ? "" : tokenValue;
            final AlarmKey key = new AlarmKey(owner, id, token);
            final AlarmScheduler scheduler = AlarmScheduler.INSTANCE;
            final KeyValue loaded = scheduler.loadEntry(this, key);
            final TimeAlarmService service = TimeAlarmService.instance;
            if (loaded == null || !Checks.areEqual(service == null ? null : service.activeAlarm, key)) {
                finish();
                return;
            }
            // The key is stored before the stop check so that dismiss passes its null guard.
            alarmKey = key;
            if (Checks.areEqual(getIntent().getAction(), "xyz.pellerio.quest.TIME_ALARM_STOP")) {
                // A stop action dismisses without building any UI.
                dismiss(false);
                return;
            }
            final JSONObject entry = (JSONObject) loaded.first;
            final JSONObject rule = entry.getJSONObject("rule");
            final JSONObject settings = (JSONObject) loaded.second;

            SystemBarsController.enableEdgeToEdge(getWindow(), false);
            final Window window = getWindow();
            final DecorViewHolder decorHolder = new DecorViewHolder(getWindow().getDecorView());
            final int sdk = Build.VERSION.SDK_INT;
            final SystemBarsController controller;
            // The controller class is chosen by platform level, and below API 26 Api30Controller
            // is used as well.
            if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) controller = new Api35Controller(window, decorHolder, 1);
            else if (sdk >= Build.VERSION_CODES.R) controller = new Api30Controller(window, decorHolder, 1);
            else if (sdk >= Build.VERSION_CODES.O) controller = new Api26Controller(window, decorHolder, 0);
            else controller = new Api30Controller(window, decorHolder, 0);
            controller.setLightStatusBars(false);
            controller.setLightNavigationBars(false);
            controller.configureSystemBars();
            controller.finalizeConfig();
            final var labelValue = rule.getString("label");
            // An empty rule label falls back to the settings title, and then to "Time alarm".
            final String label = labelValue.length() == 0 ? settings.optString("title", "Time alarm") : labelValue;
            final TimeAlarmView view = new TimeAlarmView(this, settings, label, new ActionListener(this, 0), new ActionListener(this, 1));
            final Dimens dimens = new Dimens(getResources().getDisplayMetrics().density);
            // Reading the field initializes the reflection helper.
            final Field reflectField = Reflect.cachedField;
            ViewDecorator.applyStyle(view, dimens);
            setContentView(view);
            view.requestApplyInsets();
            alarmView = view;
            // Registered as not exported, so only broadcasts from this app with TIME_ALARM_CHANGED
            // reach the receiver.
            SystemBarsController.registerReceiverCompat(this, dismissReceiver, new IntentFilter("xyz.pellerio.quest.TIME_ALARM_CHANGED"), null, Context.RECEIVER_NOT_EXPORTED);
            refreshView();
        } catch (final Throwable failure) {
            // sneakyThrow passes the original exception on unchanged, JSONException included.
            throw sneakyThrow(failure);
        }
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(refreshTask);
        try {
            // The early finish paths in onCreate never register the receiver, so unregistering can
            // throw here; that exception is swallowed.
            unregisterReceiver(dismissReceiver);
        } catch (final Throwable ignored) {
            // Repeated or failed teardown should not prevent the activity from leaving memory.
        }
        alarmView = null;
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // alarmKey is null when onCreate finished early, in which case no refresh is started.
        if (alarmKey != null) refreshTask.run();
    }

    @Override
    public final void onStop() {
        handler.removeCallbacks(refreshTask);
        super.onStop();
    }

    /** Rethrows checked JSON exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unwrapped; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
