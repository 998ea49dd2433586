/*
 * Keeps a WebView on one page served from bundled assets. Every navigation the page starts is
 * refused. Requests for https on the fixed host are answered by opening the matching file under
 * the wallet asset folder, with a MIME type picked from the extension. Any other request is left
 * for the WebView to fetch. A main-frame load error or HTTP error on the manager's own WebView
 * closes the flow with one error code. The manager supplies both the activity used to reach the
 * assets and the WebView compared against.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.Collections;

/**
 * Kind 0: keeps the hidden WebView on the wallet page. The page's host never resolves; its files
 * are served from the app's assets. Leaving the page is refused, and a page that fails to load
 * ends the flow.
 */
public final class WalletWebViewClient extends WebViewClient {
    public static final String HOST = "foof-wallet.invalid";
    public final int kind;
    public final WalletManager manager;

    public WalletWebViewClient(final int kind, final WalletManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // Returning true cancels every navigation the page starts, including link clicks and
        // redirects, so the view stays on the page first loaded.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        final Uri url = request.getUrl();
        // Null hands the request back to the WebView. Only https to the fixed host is served
        // locally, so plain http to the same host is not.
        if (!"https".equals(url.getScheme()) || !HOST.equals(url.getHost())) {
            return null;
        }
        // getPath can be null for some URIs. The empty string keeps endsWith and the concatenation
        // below from failing.
        final String path = url.getPath() == null ? "" : url.getPath();
        try {
            // The type comes from the extension alone: for example /main.js gives text/javascript,
            // opened as flutter_assets/assets/wallet/main.js, and /index.html gives text/html; any
            // other ending gives application/octet-stream.
            final String mime = path.endsWith(".js") ? "text/javascript"
                    : path.endsWith(".css") ? "text/css" : path.endsWith(".html") ? "text/html" : "application/octet-stream";
            return new WebResourceResponse(mime, "UTF-8",
                    manager.activity.getAssets().open("flutter_assets/assets/wallet" + path));
        } catch (IOException e) {
            // A missing asset gets a 404 response instead of null, so the request is not passed on
            // to the network.
            return notFound();
        }
    }

    private static WebResourceResponse notFound() {
        return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", Collections.emptyMap(), null);
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        // Failures of subresources, and of any other WebView using this client, are ignored; only
        // the page itself failing ends the flow.
        if (request.isForMainFrame() && view == manager.webView) {
            manager.closeWithError("WALLET_UNAVAILABLE");
        }
    }

    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request,
            final WebResourceResponse response) {
        if (request.isForMainFrame() && view == manager.webView) {
            manager.closeWithError("WALLET_UNAVAILABLE");
        }
    }
}
