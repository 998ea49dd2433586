package unnamed;

/** Told whether Dart handled a key event. */
public interface KeyResponseHandler {
    void onResponse(boolean handled);
}
