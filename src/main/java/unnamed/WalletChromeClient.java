package unnamed;

import android.webkit.WebChromeClient;

/** The chrome client of the hidden wallet page. */
public final class WalletChromeClient extends WebChromeClient {
}
