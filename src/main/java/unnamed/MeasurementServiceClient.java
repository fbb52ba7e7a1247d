/*
 * Supplies ServiceClientBase with the fixed values it needs to reach the service, and turns the
 * binder it gets back into a callable interface. The descriptor given to the local lookup in
 * asInterface equals the one interfaceDescriptor() returns.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

// Client for the measurement service of Google Play services.
public final class MeasurementServiceClient extends ServiceClientBase {
    @Override
    public final int minVersion() {
        return 12451000;
    }

    @Override
    public final String interfaceDescriptor() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String startAction() {
        return "com.google.android.gms.measurement.START";
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        // An in-process binder that already implements MeasurementService is returned directly;
        // any other binder is wrapped so calls go through the proxy.
        if (localInterface instanceof MeasurementService) {
            MeasurementService asInterface = (MeasurementService) localInterface;
            return asInterface;
        }
        return new MeasurementServiceProxy(iBinder);
    }

    public MeasurementServiceClient(int i, ConnectionListener connectionListener, ConnectionFailureListener failureListener, Context context, Looper looper) {
        // All arguments go to the base constructor unchanged.
        super(i, connectionListener, failureListener, context, looper);
    }
}
