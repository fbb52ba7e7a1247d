package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Binds to a remote service and reports on the given looper: onConnected once bound,
 * onConnectionSuspended when the service goes away, and onRequest with a status when binding
 * fails.
 */
public abstract class RemoteServiceClient implements ServiceConnection {
    public final Context context;
    public final Handler handler;
    public final ServiceConnectionCallbacks callbacks;
    public final ServiceConnectionFailureListener failureListener;
    public final Intent serviceIntent;
    private IBinder binder;
    private boolean connecting;

    protected RemoteServiceClient(Context context, Looper looper, ServiceConnectionCallbacks callbacks,
                                  ServiceConnectionFailureListener failureListener, Intent serviceIntent) {
        this.context = context;
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
        this.failureListener = failureListener;
        this.serviceIntent = serviceIntent;
    }

    /** The service interface for a bound binder. */
    protected abstract Object createService(IBinder binder);

    public synchronized void connect() {
        if (binder != null || connecting) {
            return;
        }
        connecting = true;
        boolean bound;
        try {
            bound = context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                context.unbindService(this);
            }
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            connecting = false;
            handler.post(() -> failureListener.onRequest(new ConnectionStatus(1, null)));
        }
    }

    public synchronized void disconnect() {
        if (binder != null || connecting) {
            context.unbindService(this);
        }
        binder = null;
        connecting = false;
    }

    public synchronized boolean isConnected() {
        return binder != null;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    /** The bound service; throws IllegalStateException when not connected. */
    public synchronized Object getService() throws android.os.DeadObjectException {
        if (binder == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return createService(binder);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this) {
            binder = service;
            connecting = false;
        }
        handler.post(callbacks::onConnected);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (this) {
            binder = null;
        }
        handler.post(() -> callbacks.onConnectionSuspended(1));
    }
}
