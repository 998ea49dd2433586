package unnamed;

/** The encoder settings one transport encodes its batches with. */
public final class EncoderHolder {
    public final Object settings;

    public EncoderHolder(EncoderSettings settings) {
        this.settings = settings;
    }
}
