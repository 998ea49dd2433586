package unnamed;

/** How the log upload backend posts: its read timeout (ms) and the encoders of the body. */
public final class TransportConfig {
    public final int readTimeout;
    public final EncoderHolder encoderHolder;

    public TransportConfig(int readTimeout, EncoderHolder encoderHolder) {
        this.readTimeout = readTimeout;
        this.encoderHolder = encoderHolder;
    }
}
