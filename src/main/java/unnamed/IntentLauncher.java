package unnamed;

import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Wallet app packages, the WalletConnect pairing link check and the wake locks of wakeful intents. */
public final class IntentLauncher {
    private static final String EXTRA_ID = "unnamed.wakefulintent.id";
    private static final Map<Integer, PowerManager.WakeLock> LOCKS = new HashMap<>();
    // wc:<64-hex topic>@2?<query>: a version 2 pairing URI.
    private static final Pattern WC_URI = Pattern.compile("^wc:[0-9a-f]{64}@2\\?([A-Za-z0-9._~%&=-]+)$");
    private static final Pattern SYM_KEY = Pattern.compile("(^|&)symKey=[0-9a-f]{64}(&|$)");

    private IntentLauncher() {
    }

    /** The Android package of a known wallet, or null. */
    public static String packageFor(final String wallet) {
        switch (wallet) {
            case "phantom":
                return "app.phantom";
            case "solflare":
                return "com.solflare.mobile";
            case "backpack":
                return "app.backpack.mobile";
            case "metamask":
                return "io.metamask";
            case "rainbow":
                return "me.rainbow";
            case "rabby":
                return "com.debank.rabbymobile";
            case "trust":
                return "com.wallet.crypto.trustapp";
            default:
                return null;
        }
    }

    /** Releases the intent's wake lock; an intent that was not started wakeful is ignored. */
    public static synchronized void launch(Intent intent) {
        PowerManager.WakeLock lock = LOCKS.remove(intent.getIntExtra(EXTRA_ID, 0));
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    /** A pairing URI with its relay protocol and 32-byte symmetric key. */
    public static boolean isWalletConnectUri(final String uri) {
        if (uri == null) {
            return false;
        }
        final java.util.regex.Matcher matcher = WC_URI.matcher(uri);
        if (!matcher.matches()) {
            return false;
        }
        final String query = matcher.group(1);
        return SYM_KEY.matcher(query).find() && (query.startsWith("relay-protocol=") || query.contains("&relay-protocol="));
    }
}
