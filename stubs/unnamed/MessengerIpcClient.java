// Stand-in for the cloud-messaging IPC client: binds to the Play services messenger service and
// sends each request as a Message; the reply with the request's id completes its task.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessengerIpcClient implements ServiceConnection {
    private static MessengerIpcClient instance;

    public final Context context;
    public int nextRequestId;
    private final Map<Integer, IpcRequest> pending = new HashMap<>();
    private final List<IpcRequest> queued = new ArrayList<>();
    private final Messenger replies;
    private Messenger service;
    private boolean binding;

    private MessengerIpcClient(Context context) {
        this.context = context;
        this.replies = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            IpcRequest request;
            synchronized (this) {
                request = pending.remove(message.arg1);
            }
            if (request != null) request.task.setResult(message.getData());
            return true;
        }));
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) instance = new MessengerIpcClient(context.getApplicationContext());
        return instance;
    }

    /**
     * Unlike Play services' messenger client, this stub sets no timeout on a request and never
     * unbinds from the service once no requests remain.
     */
    public Task sendRequest(IpcRequest request) {
        synchronized (this) {
            pending.put(request.requestId, request);
            if (service != null) {
                send(request);
            } else {
                queued.add(request);
                if (!binding) {
                    Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
                    binding = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                    if (!binding) failAll(new IOException("SERVICE_NOT_AVAILABLE"));
                }
            }
        }
        return request.task;
    }

    private void send(IpcRequest request) {
        Message message = Message.obtain();
        message.what = request.what;
        message.arg1 = request.requestId;
        message.replyTo = replies;
        Bundle data = new Bundle();
        data.putBoolean("oneWay", request.kind == 0);
        data.putString("pkg", context.getPackageName());
        data.putBundle("data", request.data);
        message.setData(data);
        try {
            service.send(message);
        } catch (RemoteException e) {
            pending.remove(request.requestId);
            request.task.setException(new IOException("SERVICE_NOT_AVAILABLE", e));
        }
    }

    private void failAll(IOException failure) {
        List<IpcRequest> failed = new ArrayList<>(pending.values());
        pending.clear();
        queued.clear();
        for (IpcRequest request : failed) request.task.setException(failure);
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = new Messenger(binder);
        for (IpcRequest request : queued) send(request);
        queued.clear();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
        binding = false;
        failAll(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
