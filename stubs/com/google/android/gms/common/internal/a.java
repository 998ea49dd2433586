// Stand-in for the Play services base client: binds the service named by its start action in the
// Play services package and wraps the binder in the client's service interface.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import unnamed.ApiFeature;
import unnamed.ClientConfig;
import unnamed.ConnectionListener;

public abstract class a {
    public static final String SERVICE_PACKAGE = "com.google.android.gms";
    // Connection result codes given to the failure listener.
    public static final int SERVICE_MISSING = 1;
    public static final int INTERNAL_ERROR = 8;

    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ClientConfig clientConfig;
    public final ConnectionListener connectionListener;
    public final ConnectionListener failureListener;
    private ServiceConnection connection;
    private volatile IInterface service;

    public a(Context context, Looper looper, int serviceId, ClientConfig clientConfig,
             ConnectionListener connectionListener, ConnectionListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.clientConfig = clientConfig;
        this.connectionListener = connectionListener;
        this.failureListener = failureListener;
    }

    public abstract IInterface a(IBinder binder);

    public abstract ApiFeature[] d();

    public abstract Bundle e();

    public abstract int f();

    public abstract String i();

    public abstract String j();

    public abstract boolean k();

    public final void connect() {
        Intent intent = new Intent(j()).setPackage(SERVICE_PACKAGE);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = a(binder);
                if (service == null) {
                    failureListener.onConnectionFailed(INTERNAL_ERROR);
                } else {
                    connectionListener.onConnected(e());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            failureListener.onConnectionFailed(SERVICE_MISSING);
        }
    }

    public final boolean isConnected() {
        return service != null;
    }

    public final IInterface getService() {
        if (service == null) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        return service;
    }

    public final void disconnect() {
        if (connection != null) context.unbindService(connection);
        connection = null;
        service = null;
    }
}
