package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The "FoofWallet" JavaScript interface of the wallet page. The page calls it off the main
 * thread, so each call is posted to the manager's handler. Answers for another request id than
 * the current one are stale and dropped.
 */
public final class WalletJsBridge {
    public final WalletManager manager;

    public WalletJsBridge(final WalletManager manager) {
        this.manager = manager;
    }

    /** The page is loaded: the queued call script runs now. */
    @JavascriptInterface
    public void ready() {
        manager.mainHandler.post(() -> {
            if (manager.webView == null) {
                return;
            }
            manager.ready = true;
            final String script = manager.pendingScript;
            manager.pendingScript = null;
            if (script != null) {
                manager.webView.evaluateJavascript(script, null);
            }
        });
    }

    /** The wallet's answer (JSON text) to call id: completes the pending Dart call. */
    @JavascriptInterface
    public void result(final int id, final String value) {
        manager.mainHandler.post(() -> {
            final MethodResult callback = manager.callback;
            if (id != manager.requestId || callback == null) {
                return;
            }
            manager.callback = null;
            manager.mainHandler.removeCallbacks(manager.timeoutRunnable);
            callback.success(value);
        });
    }

    /** The wallet refused or failed call id: the flow ends with the page's code. */
    @JavascriptInterface
    public void error(final int id, final String code) {
        manager.mainHandler.post(() -> {
            if (id != manager.requestId || manager.callback == null) {
                return;
            }
            manager.closeWithError(code);
        });
    }

    /** A deep link the page wants opened in the wallet app. */
    @JavascriptInterface
    public void openWalletLink(final String url) {
        manager.mainHandler.post(() -> WalletManager.openWalletLink(manager, url));
    }
}
