package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Turns a byte array model into the data a fetcher hands on: kind 10 an InputStream, other kinds a ByteBuffer. */
public final class ModelConverter {
    public final int kind;

    public ModelConverter(int kind) {
        this.kind = kind;
    }

    public Object convert(byte[] bytes) {
        switch (kind) {
            case 10:
                return new ByteArrayInputStream(bytes);
            default:
                return ByteBuffer.wrap(bytes);
        }
    }

    public Class getDataClass() {
        switch (kind) {
            case 10:
                return InputStream.class;
            default:
                return ByteBuffer.class;
        }
    }
}
