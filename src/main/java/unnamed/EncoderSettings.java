package unnamed;

import java.util.Map;

/**
 * What JsonEventEncoder uses: object encoders (write named fields of a class as a JSON object),
 * value encoders (write a class as one JSON value), the fallback for other classes, and whether
 * null fields are left out.
 */
public final class EncoderSettings {
    public interface ObjectEncoder {
        void encode(Object value, JsonEventEncoder context) throws EncodingException, java.io.IOException;
    }

    public interface ValueEncoder {
        void encode(Object value, JsonEventEncoder context) throws EncodingException, java.io.IOException;
    }

    /** The fallback that refuses any class without an encoder. */
    public static final ObjectEncoder REFUSE = (value, context) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };

    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final Map<Class<?>, ValueEncoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderSettings(Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ValueEncoder> valueEncoders,
            ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
