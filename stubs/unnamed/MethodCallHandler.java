// Stand-in for the Flutter engine's method-call handler, set on a MessageChannel.
package unnamed;

import org.json.JSONException;

public interface MethodCallHandler {
    void onMethodCall(MethodResult result, MethodCall call) throws JSONException;
}
