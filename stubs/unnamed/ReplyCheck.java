// Stand-in for the cloud-messaging reply check: a successful reply bundle passes, an "error" in it
// or a failed task becomes an IOException.
package unnamed;

import android.os.Bundle;

import java.io.IOException;

public final class ReplyCheck {
    public static final ReplyCheck INSTANCE = new ReplyCheck();

    public Object then(Task task) throws IOException {
        if (!task.isSuccessful()) throw new IOException("SERVICE_NOT_AVAILABLE", task.exception);
        Bundle reply = (Bundle) task.result;
        if (reply != null && reply.containsKey("error")) throw new IOException(reply.getString("error"));
        return reply;
    }
}
