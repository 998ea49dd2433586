package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/** Frees the native memory of a direct byte buffer at once instead of waiting for the collector. */
public final class DirectBufferCleaner {
    private DirectBufferCleaner() {
    }

    // Heap buffers, slices and duplicates are left to the collector; the runtime refuses them. Where
    // the runtime has no cleaner the buffer is also left to the collector.
    public static boolean clean(ByteBuffer buffer) {
        if (buffer == null || !buffer.isDirect()) return false;
        try {
            Class unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Method invokeCleaner = unsafeClass.getMethod("invokeCleaner", ByteBuffer.class);
            invokeCleaner.invoke(field.get(null), buffer);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
