// Stand-in for the cloud-messaging RPC of older Play services: the request goes out as a
// TOKEN_REQUEST service intent; the REGISTRATION broadcast that answers it completes the task.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Rpc extends BroadcastReceiver {
    public final Context context;
    public final Metadata metadata;
    private final List<Task> pending = new ArrayList<>();

    public Rpc(Context context, Metadata metadata) {
        this.context = context;
        this.metadata = metadata;
        context.registerReceiver(this, new IntentFilter("com.google.android.c2dm.intent.REGISTRATION"), Context.RECEIVER_EXPORTED);
    }

    public Task startRequest(Bundle bundle) {
        Intent intent = new Intent("com.google.iid.TOKEN_REQUEST").setPackage("com.google.android.gms").putExtras(bundle);
        intent.putExtra("app", context.getPackageName());
        if (context.startService(intent) == null) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        Task task = new Task();
        synchronized (this) {
            pending.add(task);
        }
        return task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Task task;
        synchronized (this) {
            if (pending.isEmpty()) return;
            // Each broadcast completes the oldest pending task whatever request it answers, while
            // Play services' Rpc matches each reply to its request by the id it sends.
            task = pending.remove(0);
        }
        Bundle extras = intent.getExtras();
        task.setResult(extras == null ? new Bundle() : extras);
    }
}
