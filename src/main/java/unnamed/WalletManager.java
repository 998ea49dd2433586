/*
 * callWallet stores the caller's result, builds a numbered foofWalletCall script and arms a
 * two-minute timeout, then runs the script in the wallet WebView at once if ready or leaves it
 * queued. openWalletLink launches a deep link only when it fits the scheme, host and path rules of
 * the active walletId, and sends it to that wallet's package. closeWithError is the shared exit:
 * it fails the stored result, resets all per-request state and destroys the WebView.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

import xyz.pellerio.quest.MainActivity;

/**
 * Bridges the "pellerio.quest/wallet" channel to a wallet WebView and to external wallet apps. It
 * holds one pending callback and one queued script at a time.
 */
public final class WalletManager {
    public final Activity activity;
    public final MessageChannel channel;
    public final Handler mainHandler;
    public final TimeoutRunnable timeoutRunnable;
    public WebView webView;
    /**
     * Result of the request in flight; a new callWallet replaces it and closeWithError takes it
     * out before failing it.
     */
    public MethodResult callback;
    /**
     * When false, callWallet leaves its script in pendingScript instead of running it.
     */
    public boolean ready;
    public String walletId;
    public String flowId;
    public String pendingScript;
    /**
     * Numbers each foofWalletCall script; callWallet pre-increments it and closeWithError advances
     * it as well.
     */
    public int requestId;

    public WalletManager(final MainActivity mainActivity, final ChannelMessenger messenger) {
        this.activity = mainActivity;
        this.channel = new MessageChannel(messenger, "pellerio.quest/wallet");
        // Bound to the main looper, so the timeout runnable runs on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new TimeoutRunnable(this, 0);
        this.channel.setHandler(new DispatchingHandler(11, this));
    }

    // Checks that a deep link fits the active wallet and opens it in that wallet's app.
    public static final void openWalletLink(final WalletManager manager, final String url) {
        final String walletId = manager.walletId;
        // Without an active wallet the link is dropped and no error is reported.
        if (walletId == null) {
            return;
        }
        String packageName = null;
        try {
            final URI uri = new URI(url);
            // A link longer than 32000 characters, or one with user info, a fragment or an
            // explicit port, never gets a package and so ends in INVALID_REQUEST.
            if (url.length() <= 32000 && uri.getRawUserInfo() == null && uri.getRawFragment() == null
                    && uri.getPort() == -1) {
                switch (walletId) {
                    case "phantom":
                    case "solflare":
                    case "backpack": {
                        // These wallets take https links on their own domains.
                        final String host = (String) CollectionUtils.mapOf(new KeyValue("phantom", "phantom.com"),
                                new KeyValue("solflare", "solflare.com"),
                                new KeyValue("backpack", "backpack.app")).get(walletId);
                        // Only https on the wallet's mapped host with one of the two /ul/v1 paths
                        // passes; the query string is not checked.
                        if (Checks.areEqual(uri.getScheme(), "https") && Checks.areEqual(uri.getHost(), host)
                                && CollectionUtils.setOf(new String[]{"/ul/v1/connect", "/ul/v1/signMessage"})
                                        .contains(uri.getPath())) {
                            packageName = IntentLauncher.packageFor(walletId);
                        }
                        break;
                    }
                    case "metamask": {
                        if (Checks.areEqual(uri.getScheme(), "metamask")
                                && Checks.areEqual(uri.getHost(), "connect")) {
                            final String path = uri.getPath();
                            // The path may be absent, empty, "/" or "/mwp".
                            if (path == null || path.length() == 0
                                    || CollectionUtils.setOf(new String[]{"/", "/mwp"}).contains(uri.getPath())) {
                                packageName = "io.metamask";
                            }
                        }
                        break;
                    }
                    case "rainbow":
                        // Rainbow checks the whole link rather than an inner parameter.
                        if (IntentLauncher.isWalletConnectUri(url)) {
                            packageName = IntentLauncher.packageFor(walletId);
                        }
                        break;
                    case "rabby":
                    case "trust": {
                        if (Checks.areEqual(uri.getScheme(), walletId)) {
                            final Set<String> hosts;
                            // Rabby accepts the hosts wc and walletconnect, while trust accepts
                            // only wc.
                            if (walletId.equals("rabby")) {
                                hosts = CollectionUtils.setOf(new String[]{"wc", "walletconnect"});
                            } else {
                                hosts = Collections.singleton("wc");
                            }
                            if (hosts.contains(uri.getHost())) {
                                final String path = uri.getPath();
                                if (path == null || path.length() == 0) {
                                    final String rawQuery = uri.getRawQuery();
                                    // Only a lone "uri" query parameter is accepted.
                                    if (rawQuery != null && rawQuery.startsWith("uri=")
                                            && TextHelper.indexOf(rawQuery, '&', 0, 2) < 0) {
                                        // substring(4) drops the "uri=" prefix; for example
                                        // rawQuery "uri=wc%3Aabc" decodes to "wc:abc" before the
                                        // WalletConnect check.
                                        final String innerUri = URLDecoder.decode(rawQuery.substring(4), "UTF-8");
                                        if (IntentLauncher.isWalletConnectUri(innerUri)) {
                                            packageName = IntentLauncher.packageFor(walletId);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (final Exception e) {
            // A link that cannot be parsed counts as an invalid request.
        }
        // An unknown wallet, a failed rule and a parse exception all reach this branch with no
        // package.
        if (packageName == null) {
            manager.closeWithError("INVALID_REQUEST");
        } else {
            try {
                // setPackage confines the VIEW intent to the chosen wallet app.
                manager.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url))
                        .setPackage(packageName).addCategory("android.intent.category.BROWSABLE"));
            } catch (final ActivityNotFoundException e) {
                // The store listing is tried before the close, and the error code reports whether
                // a store page opened.
                manager.closeWithError(manager.openStoreListing(walletId) ? "WALLET_INSTALL_OPENED" : "WALLET_NOT_INSTALLED");
            } catch (final Exception e) {
                manager.closeWithError("WALLET_UNAVAILABLE");
            }
        }
    }

    public final void closeWithError(final String errorCode) {
        // The timeout is removed first so it cannot fire after this close.
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        final MethodResult callback = this.callback;
        // The field is cleared before error is called, so a second closeWithError finds no result
        // to fail again.
        this.callback = null;
        if (callback != null) {
            callback.error(errorCode, null, null);
        }
        this.ready = false;
        this.requestId++;
        this.flowId = null;
        this.walletId = null;
        this.pendingScript = null;
        final WebView webView = this.webView;
        if (webView != null) {
            try {
                webView.evaluateJavascript("window.foofWalletClose && window.foofWalletClose();", null);
            } catch (final Throwable t) {
                // A failing close script does not stop the teardown.
            }
            // The close script is sent before the FoofWallet interface is removed and the view is
            // stopped and destroyed.
            webView.removeJavascriptInterface("FoofWallet");
            webView.stopLoading();
            webView.destroy();
        }
        this.webView = null;
    }

    public final void callWallet(final String method, final JSONObject args, final MethodResult result) {
        this.callback = result;
        // Example: requestId 3, method connect and args {"a":1} give window.foofWalletCall(4,
        // "connect", {"a":1}); JSONObject.quote adds the quotes and escapes the method name.
        this.pendingScript = "window.foofWalletCall(" + ++this.requestId + ", " + JSONObject.quote(method) + ", " + args + ");";
        // Give up on the wallet after two minutes.
        this.mainHandler.postDelayed(this.timeoutRunnable, 120000L);
        // When not ready, only the timeout is armed and the script stays queued.
        if (!this.ready) {
            return;
        }
        final String script = this.pendingScript;
        if (script != null) {
            final WebView webView = this.webView;
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        }
        // Cleared on the ready path whether or not a WebView was there to run it.
        this.pendingScript = null;
    }

    // Opens the wallet's Play Store page, preferring the Play Store app.
    public final boolean openStoreListing(final String s) {
        final LinkOpener opener = new LinkOpener(1, this);
        final String packageFor = IntentLauncher.packageFor(s);
        if (packageFor != null) {
            // The listing address is the store details URL with the package id appended.
            final String storeUrl = "https://play.google.com/store/apps/details?id=".concat(packageFor);
            // The second attempt passes no package, so any handler may open the page; an unknown
            // package or two failed attempts return false.
            if ((Boolean) opener.open(storeUrl, "com.android.vending") || (Boolean) opener.open(storeUrl, null)) {
                return true;
            }
        }
        return false;
    }
}
