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

public final class eu1 implements ServiceConnection {
    private static eu1 instance;

    public final Context b;
    public int j;
    private final Map<Integer, zt1> pending = new HashMap<>();
    private final List<zt1> queued = new ArrayList<>();
    private final Messenger replies;
    private Messenger service;
    private boolean binding;

    private eu1(Context context) {
        this.b = context;
        this.replies = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            zt1 request;
            synchronized (this) {
                request = pending.remove(message.arg1);
            }
            if (request != null) request.task.setResult(message.getData());
            return true;
        }));
    }

    public static synchronized eu1 a(Context context) {
        if (instance == null) instance = new eu1(context.getApplicationContext());
        return instance;
    }

    public Task c(zt1 request) {
        synchronized (this) {
            pending.put(request.a, request);
            if (service != null) {
                send(request);
            } else {
                queued.add(request);
                if (!binding) {
                    Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
                    binding = b.bindService(intent, this, Context.BIND_AUTO_CREATE);
                    if (!binding) failAll(new IOException("SERVICE_NOT_AVAILABLE"));
                }
            }
        }
        return request.task;
    }

    private void send(zt1 request) {
        Message message = Message.obtain();
        message.what = request.b;
        message.arg1 = request.a;
        message.replyTo = replies;
        Bundle data = new Bundle();
        data.putBoolean("oneWay", request.d == 0);
        data.putString("pkg", b.getPackageName());
        data.putBundle("data", request.c);
        message.setData(data);
        try {
            service.send(message);
        } catch (RemoteException e) {
            pending.remove(request.a);
            request.task.setException(new IOException("SERVICE_NOT_AVAILABLE", e));
        }
    }

    private void failAll(IOException failure) {
        List<zt1> failed = new ArrayList<>(pending.values());
        pending.clear();
        queued.clear();
        for (zt1 request : failed) request.task.setException(failure);
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        service = new Messenger(binder);
        for (zt1 request : queued) send(request);
        queued.clear();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        service = null;
        binding = false;
        failAll(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
