/*
 * Robolectric tests of the wallet channel pellerio.quest/wallet, where MainActivity runs each flow
 * in a WebView page held by webHost and the tests play both Dart and the page. A connect loads the
 * page, and its request waits until the page calls ready through the FoofWallet bridge. Requests
 * are then evaluated as window.foofWalletCall with numbered ids, and bridge results with a
 * matching id become the channel reply. Callback links reaching the activity as new intents go to
 * window.foofWalletCallback, and wallet links from the page open in the wallet's package. Close, a
 * foreign link or a timeout ends the flow and destroys the WebView.
 */
package xyz.pellerio.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.MethodCall;
import unnamed.WalletJsBridge;

@RunWith(RobolectricTestRunner.class)
public class WalletChannelTest {
    /**
     * 64 lowercase characters; connectChecks shows that the uppercase form is refused, and cd34
     * repeated the same way serves as another flow.
     */
    private static final String FLOW = "ab12".repeat(16);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Two wallet packages are marked installed; a wallet that is not installed here takes the
        // install path in connectChecks.
        install("app.phantom");
        install("com.wallet.crypto.trustapp");
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private List<Object> call(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        // kv is read in pairs: even slots are keys and odd slots are their values.
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        // Every reply is appended, so an empty list means the request is still open and one
        // element means it has ended.
        List<Object> replies = new ArrayList<>();
        activity.messenger.sendFromDart("pellerio.quest/wallet", new MethodCall(method, args), replies::add);
        return replies;
    }

    private List<Object> connect(String wallet, String flow, String appUrl) {
        return call("connect", "wallet", wallet, "flow", flow, "appUrl", appUrl);
    }

    private ShadowWebView page() {
        return shadowOf(activity.webHost.webView);
    }

    private WalletJsBridge bridge() {
        // The page's JavaScript interface registered under FoofWallet; tests call its methods to
        // act as the page.
        return (WalletJsBridge) page().getJavascriptInterface("FoofWallet");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object error(List<Object> replies) {
        // An error ends a request with one reply, a list whose first element is the error code.
        assertEquals(1, replies.size());
        return ((List<?>) replies.get(0)).get(0);
    }

    @Test
    public void connectThenSignThroughThePage() {
        List<Object> connected = connect("phantom", FLOW, "https://app.example");
        assertEquals("https://foof-wallet.invalid/index.html", page().getLastLoadedUrl());
        // The call waits for the page.
        assertNull(page().getLastEvaluatedJavascript());
        bridge().ready();
        idle();
        // Requests are numbered from 1 in order: the connect gets 1 and the later sign gets 2.
        assertTrue(page().getLastEvaluatedJavascript().startsWith("window.foofWalletCall(1, \"connect\", {"));
        // A result for id 1 ends the connect, with the raw JSON string wrapped in a one-element
        // list.
        bridge().result(1, "{\"address\":\"Addr1\"}");
        idle();
        assertEquals(Arrays.asList(Arrays.asList("{\"address\":\"Addr1\"}")), connected);

        // The wallet app answers through the callback link, which goes into the page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("foofwallet://callback?data=x")));
        // The link goes in as a JSON string literal, which writes each slash as \/.
        assertEquals("window.foofWalletCallback(\"foofwallet:\\/\\/callback?data=x\");", page().getLastEvaluatedJavascript());

        List<Object> signed = call("sign", "flow", FLOW, "message", "hello", "address", "Addr1");
        // Only message and address reach the page; flow is checked and left out.
        assertEquals("window.foofWalletCall(2, \"sign\", {\"message\":\"hello\",\"address\":\"Addr1\"});",
                page().getLastEvaluatedJavascript());
        // The view is kept first, because close sets webHost.webView to null.
        WebView view = activity.webHost.webView;
        List<Object> closed = call("close", "flow", FLOW);
        // Closing while the sign waits ends it with WALLET_CANCELLED, answers close with null, and
        // destroys and drops the WebView.
        assertEquals("WALLET_CANCELLED", error(signed));
        assertEquals(Arrays.asList(Arrays.asList((Object) null)), closed);
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertNull(activity.webHost.webView);
    }

    @Test
    public void connectChecks() {
        // Each connect here fails on one argument: an unknown wallet, an uppercase flow, a
        // non-https link, a link carrying user info.
        assertEquals("INVALID_REQUEST", error(connect("unknown", FLOW, "https://app.example")));
        assertEquals("INVALID_REQUEST", error(connect("phantom", FLOW.toUpperCase(), "https://app.example")));
        assertEquals("INVALID_REQUEST", error(connect("phantom", FLOW, "http://app.example")));
        assertEquals("INVALID_REQUEST", error(connect("phantom", FLOW, "https://user@app.example")));
        // A wallet that is installed but has no setup answers WALLET_NOT_CONFIGURED.
        assertEquals("WALLET_NOT_CONFIGURED", error(connect("trust", FLOW, "https://app.example")));
        // Not installed: the store listing opens, in the store app first.
        assertEquals("WALLET_INSTALL_OPENED", error(connect("solflare", FLOW, "https://app.example")));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.solflare.mobile", store.getDataString());
        // With checkActivities on, an intent that no activity resolves cannot start, so the store
        // listing cannot open and the reply becomes WALLET_NOT_INSTALLED.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("WALLET_NOT_INSTALLED", error(connect("solflare", FLOW, "https://app.example")));
        // A failed connect leaves no WebView behind.
        assertNull(activity.webHost.webView);

        connect("phantom", FLOW, "https://app.example");
        // While a session is open, a second connect is refused.
        assertEquals("WALLET_BUSY", error(connect("phantom", FLOW, "https://app.example")));
    }

    @Test
    public void signLimitsAndForeignFlow() {
        connect("phantom", FLOW, "https://app.example");
        bridge().ready();
        // Finishes the connect (id 1) so that sign can be sent.
        bridge().result(1, "{}");
        idle();
        // A 12001-character message is over the limit; a blank message and a sign for another flow
        // are refused as well.
        assertEquals("INVALID_REQUEST", error(call("sign", "flow", FLOW, "message", "m".repeat(12001), "address", "A")));
        assertEquals("INVALID_REQUEST", error(call("sign", "flow", FLOW, "message", " ", "address", "A")));
        assertEquals("INVALID_REQUEST", error(call("sign", "flow", "cd34".repeat(16), "message", "m", "address", "A")));
        // A close for another flow leaves the session open.
        call("close", "flow", "cd34".repeat(16));
        assertNotEquals(null, activity.webHost.webView);
        // A stale answer for an older request id is dropped.
        List<Object> signed = call("sign", "flow", FLOW, "message", "m", "address", "A");
        // The new sign has id 2, so a result for id 1 matches no open request and the sign stays
        // waiting.
        bridge().result(1, "{}");
        idle();
        assertTrue(signed.isEmpty());
    }

    @Test
    public void walletLinksOpenOnlyInTheActiveWallet() {
        List<Object> connected = connect("phantom", FLOW, "https://app.example");
        // A link on the active wallet's host opens in that wallet's package and leaves the connect
        // waiting.
        bridge().openWalletLink("https://phantom.com/ul/v1/connect?app_url=x");
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("app.phantom", opened.getPackage());
        assertTrue(connected.isEmpty());
        // Another wallet's host ends the flow.
        bridge().openWalletLink("https://solflare.com/ul/v1/connect");
        idle();
        // The foreign link ends the waiting connect with INVALID_REQUEST and drops the WebView.
        assertEquals("INVALID_REQUEST", error(connected));
        assertNull(activity.webHost.webView);
    }

    @Test
    public void callbackLinkChecks() {
        connect("phantom", FLOW, "https://app.example");
        // Before the page is ready nothing is forwarded.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("foofwallet://callback?a=1")));
        assertNull(page().getLastEvaluatedJavascript());
        bridge().ready();
        idle();
        // The last script run after ready is kept; each malformed link below must leave it
        // unchanged, so none of them is forwarded.
        String queued = page().getLastEvaluatedJavascript();
        // Rejected in turn: another host, a port, a fragment, another scheme.
        for (String link : new String[]{"foofwallet://other?a=1", "foofwallet://callback:8080?a=1",
                "foofwallet://callback?a=1#frag", "https://callback?a=1"}) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertEquals(link, queued, page().getLastEvaluatedJavascript());
        }
    }

    @Test
    public void timeoutEndsTheFlow() {
        List<Object> connected = connect("phantom", FLOW, "https://app.example");
        WebView view = activity.webHost.webView;
        // Two minutes pass with no answer from the page; the connect ends with WALLET_TIMEOUT and
        // the WebView is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("WALLET_TIMEOUT", error(connected));
        assertTrue(shadowOf(view).wasDestroyCalled());
    }
}
