/*
 * Builds a full-screen alarm view entirely in code: a scrolling column with the date, an AM/PM
 * period label, a large clock and the alarm title, above a bottom block with a pill-shaped snooze
 * action carrying a count badge and a full-width dismiss button. A JSON settings object supplies
 * the locale and the two button labels, with the device locale, Snooze and Dismiss as defaults.
 * The constructor wires the snooze and dismiss callbacks and fills the clock once through
 * updateClock; the view never refreshes itself, so the shown time stays fixed until updateClock is
 * called again. onSizeChanged scales the top padding and the gap between the actions to the view's
 * height.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Result;

import org.json.JSONObject;

import xyz.pellerio.quest.TimeAlarmActivity;

public final class TimeAlarmView extends LinearLayout {
    /**
     * Read for the locale tag and for the snooze and stop labels; a missing key falls back to the
     * default given at each read.
     */
    public final JSONObject settings;
    public final Locale locale;
    public final Typeface semiBoldTypeface;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView periodText;
    public final TextView titleText;
    public final TextView snoozeCount;
    public final TextView snoozeText;
    public final View spacer;
    public final SnoozeActionLayout snoozeAction;
    public final LinearLayout contentLayout;
    public final Button dismissAction;

    public TimeAlarmView(TimeAlarmActivity context, JSONObject settings, String currentTitle, AlarmAction onDismiss,
            AlarmAction onSnooze) {
        super(context);
        this.settings = settings;
        // Locale.forLanguageTag does not throw on a malformed tag, so a bad locale setting still
        // yields a usable Locale.
        locale = Locale.forLanguageTag(settings.optString("locale", Locale.getDefault().toLanguageTag()));
        int textColor = Color.rgb(0xf5, 0xf5, 0xf7);
        int mutedColor = Color.rgb(0x9c, 0x9c, 0xa7);
        int primaryColor = Color.rgb(0xff, 0x68, 0x47);
        // This must be loaded before any createLabel call, because each label copies this field;
        // moving it later would leave the labels with null.
        semiBoldTypeface = loadTypeface("SemiBold");
        Typeface timeTypeface = loadTypeface("ExtraBold");
        contentLayout = new LinearLayout(context);
        var scrollView = new ScrollView(context);
        var actions = new LinearLayout(context);
        spacer = new View(context);
        dateText = createLabel(18, textColor);
        periodText = createLabel(14, mutedColor);
        // 104 sp is the largest clock size; autosize below lets it shrink to 32 sp so a long time
        // still fits on one line.
        timeText = createLabel(104, textColor);
        titleText = createLabel(19, textColor);
        snoozeCount = createLabel(16, textColor);
        snoozeText = createLabel(16, Color.BLACK);
        snoozeAction = new SnoozeActionLayout(context);
        dismissAction = new Button(context);

        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0x0b, 0x0b, 0x0d));
        setPadding(dp(24), 0, dp(24), dp(28));
        // The root is not itself an accessibility node, though its children still can be.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        contentLayout.setOrientation(VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // This top padding is only a starting value; onSizeChanged replaces it once the real
        // height is known.
        contentLayout.setPadding(0, dp(64), 0, dp(24));

        dateText.setLineSpacing(dp(4), 1f);
        dateText.setMaxLines(2);
        var dateParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dateParams.bottomMargin = dp(10);
        contentLayout.addView(dateText, dateParams);

        periodText.setTypeface(semiBoldTypeface);
        var periodParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        periodParams.bottomMargin = dp(4);
        contentLayout.addView(periodText, periodParams);

        timeText.setTypeface(timeTypeface);
        // Tabular figures give every digit the same width, so the time does not shift sideways as
        // the minutes change.
        timeText.setFontFeatureSettings("tnum");
        timeText.setLetterSpacing(-0.045f);
        timeText.setMaxLines(1);
        // Uniform autosize between 32 and 104 sp in 1 sp steps; below O_MR1 it is applied only
        // when the label is an AutoSizeTextView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            TextViewAutoSizeCompat.setUniformAutoSize(timeText, 32, 104);
        } else if (timeText instanceof AutoSizeTextView) {
            ((AutoSizeTextView) timeText).setAutoSizeTextTypeUniformWithConfiguration(32, 104, 1,
                    TypedValue.COMPLEX_UNIT_SP);
        }
        contentLayout.addView(timeText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleText.setText(currentTitle);
        titleText.setMaxLines(4);
        // Titles longer than four lines are cut with an ellipsis at the end.
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLineSpacing(dp(4), 1f);
        var titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(28);
        titleParams.setMarginStart(dp(8));
        titleParams.setMarginEnd(dp(8));
        contentLayout.addView(titleText, titleParams);

        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the scroll area take all the space the actions leave, so
        // a long title scrolls while the buttons stay at the bottom.
        addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        actions.setOrientation(VERTICAL);
        actions.setGravity(Gravity.CENTER_HORIZONTAL);

        snoozeAction.setTag("time-alarm-snooze");
        snoozeAction.setOrientation(HORIZONTAL);
        snoozeAction.setGravity(Gravity.CENTER);
        snoozeAction.setMinimumHeight(dp(56));
        snoozeAction.setMinimumWidth(dp(188));
        snoozeAction.setPadding(dp(20), dp(14), dp(24), dp(14));
        // A faint dark ripple over a light pill; the white mask limits the ripple to the rounded
        // shape.
        snoozeAction.setBackground(new RippleDrawable(ColorStateList.valueOf(
                Color.argb(36, 0, 0, 0)),
                roundedBackground(textColor),
                roundedBackground(Color.WHITE)));
        snoozeAction.setClickable(true);
        snoozeAction.setFocusable(true);
        snoozeAction.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Children cannot take focus, so the whole pill is a single focus and click target.
        snoozeAction.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        // Black round badge behind the count; its text keeps the light color given by createLabel.
        snoozeCount.setBackground(roundedBackground(Color.BLACK));
        snoozeCount.setMaxLines(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            TextViewAutoSizeCompat.setUniformAutoSize(snoozeCount, 10, 16);
        } else if (snoozeCount instanceof AutoSizeTextView) {
            ((AutoSizeTextView) snoozeCount).setAutoSizeTextTypeUniformWithConfiguration(10, 16, 1,
                    TypedValue.COMPLEX_UNIT_SP);
        }
        snoozeCount.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The badge is fixed at 28 by 28 dp, so autosize shrinks the count between 10 and 16 sp to
        // fit it.
        var snoozeIconParams = new LinearLayout.LayoutParams(dp(28), dp(28));
        snoozeIconParams.setMarginEnd(dp(10));
        snoozeAction.addView(snoozeCount, snoozeIconParams);

        snoozeText.setText(settings.optString("snooze", "Snooze"));
        snoozeText.setMaxLines(2);
        snoozeText.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        snoozeAction.addView(snoozeText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // Each action gets its own AlarmClickListener with its callback and a different second
        // argument, 0 here and 1 for dismiss.
        snoozeAction.setOnClickListener(new AlarmClickListener(onSnooze, 0));
        actions.addView(snoozeAction, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // A 1 px wide gap whose 64 dp height onSizeChanged lowers to 24 dp on short screens.
        actions.addView(spacer, new LinearLayout.LayoutParams(1, dp(64)));

        dismissAction.setTag("time-alarm-dismiss");
        dismissAction.setText(settings.optString("stop", "Dismiss"));
        dismissAction.setAllCaps(false);
        dismissAction.setTypeface(semiBoldTypeface);
        dismissAction.setTextSize(18);
        dismissAction.setIncludeFontPadding(false);
        dismissAction.setTextColor(Color.BLACK);
        dismissAction.setPadding(dp(24), dp(20), dp(24), dp(20));
        // Both the TextView limit and the View limit are set, so neither one lets the button
        // shrink below 68 dp.
        dismissAction.setMinHeight(dp(68));
        dismissAction.setMinimumHeight(dp(68));
        dismissAction.setBackground(new RippleDrawable(ColorStateList.valueOf(
                Color.argb(36, 0, 0, 0)),
                roundedBackground(primaryColor),
                roundedBackground(Color.WHITE)));
        // Clearing the state list animator drops the button's default press elevation change.
        dismissAction.setStateListAnimator(null);
        dismissAction.setOnClickListener(new AlarmClickListener(onDismiss, 1));
        actions.addView(dismissAction, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(actions, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        updateClock(this);
    }

    /**
     * Formats the current moment in the view's locale: the date through the locale's best pattern
     * for weekday, month name and day, the time as hours and minutes without a leading zero, and
     * in 12-hour mode the AM/PM marker in its own label. For example, at 14:05 in an English
     * locale with 24-hour off, the clock shows 2:05 and the period label shows PM.
     */
    public static void updateClock(TimeAlarmView view) {
        Date now = new Date();
        // The 12- or 24-hour choice follows the device setting, not the locale from settings.
        boolean is24Hour = DateFormat.is24HourFormat(view.getContext());
        view.dateText.setText(new SimpleDateFormat(DateFormat.getBestDateTimePattern(view.locale, "MMMMdEEEE"),
                view.locale).format(now));
        view.timeText.setText(new SimpleDateFormat(is24Hour ? "H:mm" : "h:mm", view.locale).format(now));
        // In 24-hour mode the period label is removed from the layout and also emptied.
        view.periodText.setVisibility(is24Hour ? GONE : VISIBLE);
        view.periodText
                .setText(is24Hour ? "" : new SimpleDateFormat("a", view.locale).format(now));
    }

    /**
     * Converts dp to pixels by truncation; at density 2.75, dp(24) gives 66 and dp(10) gives 27
     * from 27.5.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Loads NotoSans-<weight>.ttf from the Flutter asset folder, and if that throws, returns the
     * platform bold sans-serif instead, so both the SemiBold and ExtraBold weights fall back to
     * the same face.
     */
    public final Typeface loadTypeface(String weight) {
        Object result;
        try {
            result = Result.constructor_impl(
                    Typeface.createFromAsset(getContext().getAssets(), "flutter_assets/assets/fonts/NotoSans-" + weight
                            + ".ttf"));
        } catch (Throwable th) {
            result = Result.constructor_impl(new Result.Failure(th));
        }
        Typeface fallback = Typeface.create("sans-serif", Typeface.BOLD);
        return (Typeface) (Result.isFailure_impl(result) ? fallback : result);
    }

    public final GradientDrawable roundedBackground(int color) {
        var drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is large enough that the shape draws as a pill, or as a circle on the square
        // count badge.
        drawable.setCornerRadius(dp(200));
        return drawable;
    }

    /**
     * textSize is in sp; each label is centered, drops font padding and takes semiBoldTypeface,
     * which must already be set.
     */
    public final TextView createLabel(float textSize, int color) {
        var label = new TextView(getContext());
        label.setTextSize(textSize);
        label.setTextColor(color);
        label.setGravity(Gravity.CENTER);
        label.setIncludeFontPadding(false);
        label.setTypeface(semiBoldTypeface);
        return label;
    }

    /**
     * Scales spacing to the new height in dp: the top padding is 8% of the height clamped to 20 to
     * 72 dp, and the action gap is 64 dp from 700 dp tall upward, else 24 dp. For example, at
     * density 3 and 2400 px the height is 800 dp, 8% of that is 64, so the padding is 192 px and
     * the gap is 192 px; at 1500 px the height is 500 dp, giving 40 dp of padding and a 24 dp gap.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        float density = getResources().getDisplayMetrics().density;
        float heightDp = height / density;
        int topPadding = dp(CollectionUtils.coerceIn((int) (heightDp * 0.08f), 20, 72));
        contentLayout.setPadding(0, topPadding, 0, dp(24));
        spacer.getLayoutParams().height = dp(heightDp >= 700 ? 64 : 24);
    }

    /**
     * These accessors return the live child views, so changing them changes the alarm screen
     * directly.
     */
    public final TextView getTimeText() {
        return timeText;
    }

    public final TextView getDateText() {
        return dateText;
    }

    public final TextView getPeriodText() {
        return periodText;
    }

    public final TextView getTitleText() {
        return titleText;
    }

    public final TextView getSnoozeCount() {
        return snoozeCount;
    }

    public final TextView getSnoozeText() {
        return snoozeText;
    }

    public final LinearLayout getSnoozeAction() {
        return snoozeAction;
    }

    public final Button getDismissAction() {
        return dismissAction;
    }
}
