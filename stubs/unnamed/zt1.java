// Stand-in for the cloud-messaging IPC request: id, message what, data bundle, kind.
package unnamed;

import android.os.Bundle;

public final class zt1 {
    public final int a;
    public final int b;
    public final Bundle c;
    public final int d;
    public final Task task = new Task();

    public zt1(int id, int what, Bundle data, int kind) {
        this.a = id;
        this.b = what;
        this.c = data;
        this.d = kind;
    }
}
