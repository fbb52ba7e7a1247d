package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Asks the measurement service for the conditional user properties of origin and name; the list
 * goes into the observer reference (waking its waiters) or, kind 7, to the bundle receiver.
 */
public final class InitTask implements Runnable {
    public final MeasurementConnector connector;
    public final AtomicReference observer;
    public final String origin;
    public final String name;
    public final RequestInfo requestInfo;
    public final BundleReceiver receiver;
    public final byte kind;

    public InitTask(MeasurementConnector connector, AtomicReference observer, String origin, String name, RequestInfo requestInfo) {
        this.connector = connector;
        this.observer = observer;
        this.origin = origin;
        this.name = name;
        this.requestInfo = requestInfo;
        this.receiver = null;
        this.kind = 0;
    }

    public InitTask(MeasurementConnector connector, String origin, String name, RequestInfo requestInfo, BundleReceiver receiver, byte kind) {
        this.connector = connector;
        this.observer = null;
        this.origin = origin;
        this.name = name;
        this.requestInfo = requestInfo;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        ServiceContainer container = (ServiceContainer) connector.container;
        List properties = Collections.emptyList();
        try {
            IMeasurementService service = connector.service;
            if (service == null) {
                container.logger.error.logWithValues("Failed to get conditional properties; not connected to service", origin, name);
            } else {
                properties = service.getConditionalUserProperties(origin, name, requestInfo);
                connector.releaseUploads();
            }
        } catch (RemoteException e) {
            container.logger.error.logWithThreeValues("Failed to get conditional properties; remote exception", origin, name, e);
        }
        if (kind == 7) {
            container.bundler.deliverBundleList(receiver, new ArrayList<Bundle>(properties));
            return;
        }
        synchronized (observer) {
            observer.set(properties);
            observer.notifyAll();
        }
    }
}
