/*
 * Streams one value as JSON onto a Writer through Android's JsonWriter, with encode and add
 * calling each other recursively. Registered encoders receive this encoder and call add for their
 * fields inside the object that encode opens for them. Encoders are looked up by exact runtime
 * class, so a subclass of a registered class is not matched. Output is buffered until finish
 * flushes it.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes a value as JSON: plain values and collections directly, other classes through their
 * registered object or value encoder, and anything else through the fallback.
 */
public final class JsonEventEncoder {
    public final JsonWriter writer;
    private final Map<Class<?>, EncoderSettings.ObjectEncoder> objectEncoders;
    private final Map<Class<?>, EncoderSettings.ValueEncoder> valueEncoders;
    private final EncoderSettings.ObjectEncoder fallbackEncoder;
    /**
     * Only add honours this: encode(null) still writes null, so null list items are kept while
     * null map values and null fields are dropped.
     */
    private final boolean ignoreNullValues;

    public JsonEventEncoder(Writer out, Map<Class<?>, EncoderSettings.ObjectEncoder> objectEncoders,
            Map<Class<?>, EncoderSettings.ValueEncoder> valueEncoders, EncoderSettings.ObjectEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes one named field of the object being encoded; a null is left out when so set. */
    public JsonEventEncoder add(String name, Object value) throws IOException, EncodingException {
        if (value == null && ignoreNullValues) {
            return this;
        }
        writer.name(name);
        return encode(value);
    }

    public JsonEventEncoder encode(Object value) throws IOException, EncodingException {
        // The order of checks picks the encoder. A Map or Collection is always written natively,
        // even when an encoder is registered for its class. An enum falls back to name() only when
        // no encoder is registered for it.
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof CharSequence) {
            writer.value(value.toString());
        } else if (value instanceof byte[]) {
            // Byte arrays become one Base64 string with no line breaks.
            writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) encode(item);
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            // Keys go through String.valueOf, so a null key becomes "null". Entries pass through
            // add, so ignoreNullValues applies to map values.
            for (Map.Entry e : ((Map<?, ?>) value).entrySet()) add(String.valueOf(e.getKey()), e.getValue());
            writer.endObject();
        } else if (objectEncoders.containsKey(value.getClass())) {
            writer.beginObject();
            // An object encoder only writes fields into the object opened and closed here. A value
            // encoder below gets no wrapper and must write exactly one value itself.
            objectEncoders.get(value.getClass()).encode(value, this);
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            valueEncoders.get(value.getClass()).encode(value, this);
        } else if (value instanceof Enum) {
            writer.value(((Enum) value).name());
        } else {
            writer.beginObject();
            fallbackEncoder.encode(value, this);
            writer.endObject();
        }
        return this;
    }

    public void finish() throws IOException {
        // Without this flush, buffered output may never reach the Writer. The Writer is left open.
        writer.flush();
    }
}
