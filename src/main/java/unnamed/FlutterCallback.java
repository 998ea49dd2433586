package unnamed;

import android.webkit.WebStorage;

/** A quota updater whose new quota goes to Dart on the quota channel. */
public final class FlutterCallback implements WebStorage.QuotaUpdater {
    public static final String CHANNEL = "dev.flutter.pigeon.webview_flutter_android.QuotaUpdater.updateQuota";

    public final SslErrorCallbacks callbacks;

    public FlutterCallback(SslErrorCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void updateQuota(long quota) {
        callbacks.registrar.messenger.send(CHANNEL, CollectionUtils.wrapResult(quota), null);
    }
}
