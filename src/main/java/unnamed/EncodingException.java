package unnamed;

/** A value the JSON encoder has no encoder for, or that its encoder refused. */
public final class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
