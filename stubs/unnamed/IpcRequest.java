// Stand-in for the cloud-messaging IPC request: id, message what, data bundle, kind.
package unnamed;

import android.os.Bundle;

public final class IpcRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final int kind;
    public final Task task = new Task();

    public IpcRequest(int id, int what, Bundle data, int kind) {
        this.requestId = id;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }
}
