// Stand-in for the core library's handler compat: an asynchronous handler (its messages skip sync
// barriers), made by the platform from API 28.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MessageQueueCompat {
    private MessageQueueCompat() {
    }

    public static Handler reflectiveCreateHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
