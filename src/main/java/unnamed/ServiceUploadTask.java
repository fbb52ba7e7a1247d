/*
 * Runnable that delivers one parcelable payload to a measurement service through a
 * MeasurementConnector. taskType picks the path: 0 for a user property, 1 for an event, and any
 * other value for a conditional user property, each cast to its class before dispatch. When the
 * connector has no service yet, the data is dropped and a warning is logged; otherwise the payload
 * is dispatched and the connector's queue is flushed.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Objects;

public final class ServiceUploadTask implements Runnable {
    /**
     * Must match the payload's class, because run casts the payload according to this value.
     */
    public final byte taskType;
    public final AbstractSafeParcelable payload;
    public final RequestInfo connector;
    public final MeasurementConnector remoteService;
    /**
     * When true the payload is never cast, and null is dispatched in its place.
     */
    public final boolean requestMap;

    /**
     * Always sets type 2, the conditional-property path, and is the only constructor that checks
     * remoteService for null.
     */
    public ServiceUploadTask(MeasurementConnector remoteService, RequestInfo connector, boolean requestMap, ConditionalPropertyPayload payload) {
        taskType = 2;
        this.connector = connector;
        this.requestMap = requestMap;
        this.payload = payload;
        Objects.requireNonNull(remoteService);
        this.remoteService = remoteService;
    }

    @Override
    public final void run() {
        byte type = this.taskType;
        AbstractSafeParcelable currentPayload = this.payload;
        boolean skipPayload = this.requestMap;
        RequestInfo requestInfo = this.connector;
        MeasurementConnector measurementConnector = this.remoteService;
        // Values other than 0 and 1 take the default branch, so 2 and any unexpected value are
        // both handled as conditional properties.
        switch (type) {
            case 0: {
                MeasurementService measurementService = measurementConnector.service;
                // A missing service drops the payload; the logger holder is initialized first so
                // the warning can always be written.
                if (measurementService == null) {
                    LoggerHolder loggerHolder = ((ServiceContainer) measurementConnector.serviceContainer).loggerHolder;
                    ServiceContainer.ensureInitialized(loggerHolder);
                    loggerHolder.logger.warn("Discarding data. Failed to set user property");
                } else {
                    // Dispatch comes before flushQueue, so the new payload goes out together with
                    // whatever was already queued.
                    measurementConnector.dispatchPayload(measurementService, !skipPayload ? (UserPropertyPayload) currentPayload : null, requestInfo);
                    measurementConnector.flushQueue();
                }
                return;
            }
            case 1: {
                MeasurementService measurementService = measurementConnector.service;
                if (measurementService == null) {
                    LoggerHolder loggerHolder = ((ServiceContainer) measurementConnector.serviceContainer).loggerHolder;
                    ServiceContainer.ensureInitialized(loggerHolder);
                    loggerHolder.logger.warn("Discarding data. Failed to send event to service");
                } else {
                    // The cast to EventRecord fails at run time if a type-1 task was built with
                    // another payload class and requestMap is false.
                    measurementConnector.dispatchPayload(measurementService, !skipPayload ? (EventRecord) currentPayload : null, requestInfo);
                    measurementConnector.flushQueue();
                }
                return;
            }
            default: {
                MeasurementService measurementService = measurementConnector.service;
                if (measurementService == null) {
                    LoggerHolder loggerHolder = ((ServiceContainer) measurementConnector.serviceContainer).loggerHolder;
                    ServiceContainer.ensureInitialized(loggerHolder);
                    loggerHolder.logger.warn("Discarding data. Failed to send conditional user property to service");
                } else {
                    measurementConnector.dispatchPayload(measurementService, !skipPayload ? (ConditionalPropertyPayload) currentPayload : null, requestInfo);
                    measurementConnector.flushQueue();
                }
                return;
            }
        }
    }

    /**
     * General constructor with no null check; the caller must pair taskType with a payload of the
     * matching class.
     */
    public ServiceUploadTask(MeasurementConnector remoteService, RequestInfo connector, boolean requestMap, AbstractSafeParcelable payload, byte taskType) {
        this.taskType = taskType;
        this.connector = connector;
        this.requestMap = requestMap;
        this.payload = payload;
        this.remoteService = remoteService;
    }
}
