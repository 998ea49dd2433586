// Stand-in for the Flutter engine's method-channel result: how a native handler answers a call.
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
