package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The hidden wallet page shows no dialogs and gets no device permissions. */
public final class WalletChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result) {
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue,
            final JsPromptResult result) {
        result.cancel();
        return true;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        request.deny();
    }
}
