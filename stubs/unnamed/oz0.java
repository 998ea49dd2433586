// Stand-in for the cloud-messaging RPC's retry continuation: a reply that names a messenger is
// sent again; anything else is passed on.
package unnamed;

import android.os.Bundle;

public final class oz0 {
    public final gz0 rpc;
    public final Bundle bundle;

    public oz0(gz0 rpc, Bundle bundle) {
        this.rpc = rpc;
        this.bundle = bundle;
    }

    public Task a(Task task) {
        if (!task.isSuccessful()) return task;
        Bundle reply = (Bundle) task.result;
        if (reply == null || !reply.containsKey("google.messenger")) return task;
        return rpc.b(bundle);
    }
}
