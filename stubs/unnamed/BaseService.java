// Stand-in for a base class of bundled libraries: kind-numbered services (22 is the task
// executor) and the small static helpers they share (stream copy, null-safe hash).
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseService {
    public final int kind;

    public BaseService(int kind) {
        this.kind = kind;
    }

    // Copies the whole stream and returns the byte count; neither stream is closed.
    public static long copyTo(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
