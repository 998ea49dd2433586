package unnamed;

import java.nio.ByteBuffer;

/** Frees a byte buffer that its source no longer uses. */
public interface BufferReleaser {
    void release(ByteBuffer buffer, BufferSource source);
}
