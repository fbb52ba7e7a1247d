/*
 * Tears down a ServiceConnectionManager in one of two ways, chosen by the mode byte. Both ways
 * first check the held service reference and do nothing when it is already null, so running the
 * task again after teardown does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.IInterface;
import android.util.Log;

import java.util.ArrayList;

// Mode 0 unbinds the service and clears pending calls; other modes only drop the service reference.
public final class ServiceUnbinder implements Runnable {
    public final byte mode;
    public final ServiceConnectionManager connection;

    public ServiceUnbinder(ServiceConnectionManager connection, byte mode) {
        this.mode = mode;
        this.connection = connection;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        ServiceConnectionManager connection = this.connection;
        switch (mode) {
            case 0: {
                // Unbinding uses the stored connection handler and happens only while a service
                // reference exists.
                IInterface s = (IInterface) connection.service;
                if (s != null) {
                    Log.isLoggable("ServiceConnMgrImpl", 4);
                    Context context = (Context) connection.context;
                    ServiceConnectionHandler serviceConnectionHandler = (ServiceConnectionHandler) connection.serviceConnection;
                    // getClass() throws NullPointerException if the handler is null, before
                    // unbindService is reached.
                    serviceConnectionHandler.getClass();
                    context.unbindService(serviceConnectionHandler);
                    // All three fields are reset before the pending list is cleared and
                    // onServiceCleared runs, so the callback sees a fully disconnected manager.
                    connection.bound = false;
                    connection.service = null;
                    connection.serviceConnection = null;
                    ArrayList arrayList = (ArrayList) connection.pendingCalls;
                    // Clearing holds the list's own monitor, which excludes only other code that
                    // also locks this list.
                    synchronized (arrayList) {
                        arrayList.clear();
                    }
                    connection.onServiceCleared();
                    return;
                }
                return;
            }
            default: {
                // This path keeps the binding, the handler and the pending calls, and drops only
                // the service reference before the callback.
                if ((IInterface) connection.service != null) {
                    connection.service = null;
                    connection.onServiceCleared();
                    return;
                }
                return;
            }
        }
    }
}
