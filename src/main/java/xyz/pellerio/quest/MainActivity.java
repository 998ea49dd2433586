/*
 * Hosts the Flutter engine and connects Android lifecycle callbacks to the channel helpers that
 * configureFlutterEngine creates. Pending method results held by the system-access helper are
 * completed from onActivityResult, onResume or onRequestPermissionsResult, or failed in onDestroy.
 * Each of these paths clears the stored result, so a request is answered once. A new intent is
 * passed to price alerts and intent tracking, triggers "opened" and "available" channel calls, and
 * forwards a link with a fixed scheme and host into the web view once the web host is ready.
 * Immersive mode is applied again whenever the window regains focus.
 */
package xyz.pellerio.quest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebView;

import java.net.URI;
import java.util.Map;

import org.json.JSONObject;

import unnamed.MultiRoleHolder;
import unnamed.MessageChannel;
import unnamed.SystemAccessHelper;
import unnamed.KeyValue;
import unnamed.AlarmHelper;
import unnamed.HostActivity;
import unnamed.LocationAccess;
import unnamed.WalletManager;
import unnamed.Checks;
import unnamed.OpenedTracker;
import unnamed.InsetsCompat;
import unnamed.MethodResult;
import unnamed.CollectionUtils;
import unnamed.IntentTracker;
import unnamed.PriceNotifier;
import unnamed.ChannelMessenger;
import unnamed.ContextHolder;
import unnamed.DispatchingHandler;
import unnamed.PigeonDispatcher;

public final class MainActivity extends HostActivity {
    public static final int INITIAL_STATE = 0;

    public LocationAccess locationAccess;
    public AlarmHelper alarmNavigation;
    public OpenedTracker openedTracker;
    public SystemAccessHelper systemAccess;
    public MultiRoleHolder soundPreview;
    public WalletManager webHost;

    /**
     * Defaults to true, so the first focus gain already hides the system bars through
     * onWindowFocusChanged.
     */
    public boolean immersive = true;

    public AlarmHelper availabilityListener;
    public AlarmHelper dormantSubscription;

    /** The start: creates the helpers and sets a handler on each channel. */
    @Override
    public final void configureFlutterEngine(final ChannelMessenger messenger) {
        webHost = new WalletManager(this, messenger);
        systemAccess = new SystemAccessHelper(this, messenger);
        // The same helper is stored in both fields; onDestroy clears only alarmNavigation, and
        // onNewIntent reaches the helper through availabilityListener.
        alarmNavigation = availabilityListener = new AlarmHelper(this, messenger, "pellerio.quest/alarm_navigation");
        alarmNavigation.channel.setHandler(new DispatchingHandler(1, alarmNavigation));
        locationAccess = new LocationAccess(this, messenger);
        soundPreview = new MultiRoleHolder(this, messenger);
        // These two channels keep no reference in this class; they stay reachable only through
        // their handler registration.
        new MessageChannel(messenger, "pellerio.quest/time_alarms").setHandler(new PigeonDispatcher(0, new ContextHolder(this)));
        new MessageChannel(messenger, "pellerio.quest/price_alerts").setHandler(new PigeonDispatcher(14, new ContextHolder(this)));
        openedTracker = new OpenedTracker(messenger);
        // The launch intent is tracked the same way onNewIntent later tracks each new intent.
        IntentTracker.track(getIntent());
    }

    /**
     * Returns version and platform data of this installation.
     */
    public final Map buildInfo() throws PackageManager.NameNotFoundException {
        // A missing package raises NameNotFoundException, which is passed on to the caller rather
        // than caught here.
        final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        final String buildNumber;
        // From API 28 the long version code is used; older platforms fall back to the deprecated
        // int field, and both are turned into a decimal string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) buildNumber = String.valueOf(packageInfo.getLongVersionCode());
        else {
            @SuppressWarnings("deprecation")
            final String code = String.valueOf(packageInfo.versionCode);
            buildNumber = code;
        }
        // A null versionName becomes "", so all four values in the map are non-null strings.
        return CollectionUtils.mapOf(new KeyValue[]{new KeyValue("platform", "android"), new KeyValue("version", packageInfo.versionName == null ? "" : packageInfo.versionName), new KeyValue("buildNumber", buildNumber), new KeyValue("applicationId", getPackageName())});
    }

    /** Hides or shows the system bars according to the immersive flag. */
    public final void applyImmersiveMode() {
        // API 30 and later use the insets controller; older platforms fall back to the fullscreen
        // window flag plus system UI visibility bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController controller = getWindow().getInsetsController();
            // When the window returns no controller, nothing changes and the bars keep their
            // current state.
            if (controller != null) {
                InsetsCompat.setBehavior(controller);
                if (immersive) controller.hide(WindowInsets.Type.systemBars());
                else controller.show(WindowInsets.Type.systemBars());
            }
        } else {
            // In the non-immersive case the layout flags stay set and only the hide flags are
            // dropped, so content keeps its full-screen layout while the bars are visible.
            if (immersive) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //noinspection deprecation
            getWindow().getDecorView().setSystemUiVisibility(immersive ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final SystemAccessHelper helper = systemAccess;
        // Only the settings request code is handled here, and the result code and data are
        // ignored, so a matching return always answers true.
        if (helper != null && requestCode == helper.settingsRequestCode) {
            final MethodResult result = helper.pendingSettingsResult;
            if (result != null) {
                helper.pendingSettingsResult = null;
                // Clearing both fields first means a later onResume finds nothing to answer and
                // cannot report the same request a second time.
                helper.awaitingSettings = false;
                result.success(Boolean.TRUE);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Handlers are detached so channel calls that arrive after destruction no longer reach
        // helpers bound to this activity.
        if (alarmNavigation != null) alarmNavigation.channel.setHandler(null);
        alarmNavigation = null;
        if (soundPreview != null) {
            // Playback stops before the soundPreview reference is dropped.
            soundPreview.stopPlayback();
            ((MessageChannel) soundPreview.dependencies).setHandler(null);
        }
        soundPreview = null;
        final SystemAccessHelper helper = systemAccess;
        if (helper != null) {
            ((MessageChannel) helper.channel).setHandler(null);
            final MethodResult permissionResult = helper.pendingResult;
            // Waiting callers get an ACTIVITY_CLOSED error instead of a result that would never
            // arrive.
            if (permissionResult != null) permissionResult.error("ACTIVITY_CLOSED", "Activity closed before permission result.", null);
            helper.pendingResult = null;
            final MethodResult settingsResult = helper.pendingSettingsResult;
            if (settingsResult != null) settingsResult.error("ACTIVITY_CLOSED", "Activity closed before settings returned.", null);
            helper.pendingSettingsResult = null;
            helper.awaitingSettings = false;
        }
        systemAccess = null;
        // The openedTracker field is not cleared, so onNewIntent still calls through it after this
        // point.
        if (openedTracker != null) openedTracker.channel.setHandler(null);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Price alert handling and intent tracking run before any channel is notified of the new
        // intent.
        PriceNotifier.PRICE_ALERTS.handleIntent(this, intent);
        IntentTracker.track(intent);
        if (openedTracker != null) openedTracker.channel.invokeMethod("opened", null, null);
        final var link = intent.getDataString();
        // A link is forwarded only once the web host reports ready and a web view exists.
        if (link != null && webHost != null && webHost.ready) {
            boolean accepted;
            try {
                // Accept only the exact callback target.
                final var uri = new URI(link);
                // For example, a link with the expected scheme and host plus a query is accepted,
                // while the same link with ":80" (port not -1), "user@" user info, a "#" fragment
                // or more than 32000 characters is rejected.
                accepted = link.length() <= 32000 && Checks.areEqual(uri.getScheme(), "foofwallet") && Checks.areEqual(uri.getHost(), "callback") && uri.getRawUserInfo() == null && uri.getRawFragment() == null && uri.getPort() == -1;
            } catch (final Exception ignored) {
                // Ignore malformed links instead of executing partially parsed data.
                accepted = false;
            }
            final WebView webView = webHost.webView;
            // JSONObject quoting escapes the URL without accepting page-controlled script.
            if (accepted && webView != null) webView.evaluateJavascript("window.foofWalletCallback(" + JSONObject.quote(link) + ");", null);
        }
        // Sent on every new intent, whether or not it carried a link.
        if (availabilityListener != null) availabilityListener.channel.invokeMethod("available", null, null);
    }

    @Override
    public final void onPause() {
        // Settings were opened; onResume completes the pending request.
        if (systemAccess != null && systemAccess.pendingSettingsResult != null) systemAccess.awaitingSettings = true;
        // Any sound preview stops whenever the activity leaves the foreground.
        if (soundPreview != null) soundPreview.stopPlayback();
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final SystemAccessHelper helper = systemAccess;
        if (helper != null && requestCode == helper.requestCode) {
            // The preference is written only when grantResults is non-empty, but the pending
            // result is answered true whatever was granted.
            if (grantResults.length != 0) ((SharedPreferences) helper.preferences).edit().putBoolean("notifications_requested", true).apply();
            final MethodResult result = helper.pendingResult;
            if (result != null) result.success(Boolean.TRUE);
            helper.pendingResult = null;
        }
        final LocationAccess locationHelper = locationAccess;
        // The location request code 7304 is acted on only while a location result is pending; the
        // outcome is decided by re-checking the permission rather than reading grantResults.
        if (locationHelper != null && requestCode == 7304 && locationHelper.pendingResult != null) {
            if (locationHelper.hasPermission()) locationHelper.fetchLocation();
            else locationHelper.sendResult(null, false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        final SystemAccessHelper helper = systemAccess;
        // Completes a settings request that onPause marked, treating any return from settings as
        // success.
        if (helper != null && helper.awaitingSettings) {
            final MethodResult result = helper.pendingSettingsResult;
            if (result != null) {
                helper.pendingSettingsResult = null;
                helper.awaitingSettings = false;
                result.success(Boolean.TRUE);
            }
        }
        if (webHost != null) {
            if (webHost.webView != null) webHost.webView.onResume();
            // The page receives a synthetic focus event only after the web host is ready.
            if (webHost.ready && webHost.webView != null) webHost.webView.evaluateJavascript("window.dispatchEvent(new Event('focus'));", null);
        }
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called only while immersive is true, so turning the flag off shows the bars only through
        // a direct call to applyImmersiveMode.
        if (hasFocus && immersive) applyImmersiveMode();
    }
}
