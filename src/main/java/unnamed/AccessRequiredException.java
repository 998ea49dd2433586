package unnamed;

/** A required access (notifications, exact alarms) is missing; {@link #code} is the error code for Dart. */
public final class AccessRequiredException extends Exception {
    public final String code;

    public AccessRequiredException(String code) {
        super(code);
        this.code = code;
    }
}
