package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/** Packs the measurement service's answers into bundles and builds event records. */
public final class BundleService extends ComponentBase {
    public BundleService(ServiceContainer container) {
        super(container);
    }

    /** Sends bytes to the receiver under "r"; a remote failure is logged. */
    public void deliverBundle(BundleReceiver receiver, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("r", data);
        deliver(receiver, bundle);
    }

    /** Sends a list of bundles to the receiver under "r"; a remote failure is logged. */
    public void deliverBundleList(BundleReceiver receiver, ArrayList<Bundle> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", list);
        deliver(receiver, bundle);
    }

    private void deliver(BundleReceiver receiver, Bundle bundle) {
        try {
            receiver.onBundle(bundle);
        } catch (RemoteException e) {
            MeasurementLogger logger = ((ServiceContainer) container).logger;
            ServiceContainer.checkLogger(logger);
            logger.warning.logError("Error returning bundle value to wrapper", e);
        }
    }

    /** An event record of name with a copy of params, stamped at time; null for an empty name. */
    public EventRecord createEvent(String appId, String name, Bundle params, String origin, long time,
                                   long elapsedRealtime, boolean fromApp, ConsentState consent) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        EventParams eventParams = new EventParams();
        eventParams.eventName = name;
        eventParams.origin = origin;
        eventParams.bundle = params != null ? new Bundle(params) : new Bundle();
        return new EventRecord(name, eventParams, origin, time, elapsedRealtime);
    }
}
