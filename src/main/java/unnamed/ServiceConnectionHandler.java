/*
 * Serves as the ServiceConnection for three owners, chosen by kind: 0 for a BoundServiceManager, 1
 * for a BillingClientCore, and anything else for an LmdServiceConnectionManager. The manager
 * owners get connect and disconnect events posted to them as tasks, while the billing owner is
 * updated inline on the callback thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final byte kind;
    public final Object owner;

    public ServiceConnectionHandler(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.kind) {
            case 0:
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    "onServiceConnected: ".concat(String.valueOf(componentName));
                }
                ((BoundServiceManager) this.owner).post(new DispatchTask3(this, iBinder, (byte) 26));
                return;
            case 1:
                LogUtils.log("BillingClientTesting", "Billing Override Service connected.");
                BillingClientCore billingClient = (BillingClientCore) this.owner;
                int stubMarker = BillingOverrideStub.MARKER;
                BillingOverrideService overrideService = null;
                // A null binder leaves overrideService null, yet the state is still set to 2.
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    // A same-process binder returns its local interface directly; otherwise the
                    // binder is wrapped in a proxy that forwards calls under the same descriptor.
                    if (queryLocalInterface instanceof BillingOverrideService) {
                        overrideService = (BillingOverrideService) queryLocalInterface;
                    } else {
                        overrideService = new RemoteServiceProxy(iBinder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", (byte) 3);
                    }
                }
                billingClient.overrideService = overrideService;
                // 2 marks the override service as connected; onServiceDisconnected resets it to 0.
                billingClient.overrideState = 2;
                billingClient.reportEvent(26);
                return;
            default:
                Object[] args = {componentName};
                LmdServiceConnectionManager connectionManager = (LmdServiceConnectionManager) this.owner;
                ((PlayCoreLogger) connectionManager.logger).debug("LmdServiceConnectionManager.onServiceConnected(%s)", args);
                // The binder is forwarded to the manager through a posted task rather than handled
                // on the callback thread.
                connectionManager.post(new BinderTask(this, iBinder, (byte) 26));
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    "onServiceDisconnected: ".concat(String.valueOf(componentName));
                }
                ((BoundServiceManager) this.owner).post(new ProfileTask(this, (byte) 22));
                return;
            case 1:
                int level = LogUtils.LOG_LEVEL;
                Log.isLoggable("BillingClientTesting", 5);
                BillingClientCore billingClient = (BillingClientCore) this.owner;
                // The reference is cleared together with the state, so later code sees no override
                // service at all.
                billingClient.overrideService = null;
                billingClient.overrideState = 0;
                return;
            default:
                Object[] args = {componentName};
                LmdServiceConnectionManager connectionManager = (LmdServiceConnectionManager) this.owner;
                ((PlayCoreLogger) connectionManager.logger).debug("LmdServiceConnectionManager.onServiceDisconnected(%s)", args);
                // Disconnects are also handed to the manager as a posted task.
                connectionManager.post(new ConnectionTask(this, (byte) 1));
                return;
        }
    }
}
