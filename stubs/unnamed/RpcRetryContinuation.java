// Stand-in for the cloud-messaging RPC's retry continuation: a reply that names a messenger is
// sent again; anything else is passed on.
package unnamed;

import android.os.Bundle;

public final class RpcRetryContinuation {
    public final Rpc rpc;
    public final Bundle bundle;

    public RpcRetryContinuation(Rpc rpc, Bundle bundle) {
        this.rpc = rpc;
        this.bundle = bundle;
    }

    public Task then(Task task) {
        if (!task.isSuccessful()) return task;
        Bundle reply = (Bundle) task.result;
        if (reply == null || !reply.containsKey("google.messenger")) return task;
        return rpc.startRequest(bundle);
    }
}
