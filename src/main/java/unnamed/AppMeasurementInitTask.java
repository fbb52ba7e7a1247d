/*
 * Runs initialization logging on a ServiceContainer's EventLogger, with the kind fixed by the
 * constructor that was used. The first constructor sets kind 0, which checks feature flags before
 * logging. The second sets kind 1, which always logs sdk_init. Both kinds use the stored time for
 * sdk_init.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementInitTask implements Runnable {
    public final byte kind;
    /**
     * The value given to logEventAt for sdk_init; legacy_initialize is logged through logEvent
     * without it.
     */
    public final long currentTime;
    public final ServiceContainer serviceContainer;

    public AppMeasurementInitTask(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceContainer serviceContainer, long currentTime) {
        this.kind = 0;
        this.serviceContainer = serviceContainer;
        this.currentTime = currentTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceContainer serviceContainer = this.serviceContainer;
                EventLogger eventLogger = serviceContainer.eventLogger;
                long j = this.currentTime;
                FlagHolder flagHolder = serviceContainer.flags;
                // The two checks are independent. With kind 0, legacy_initialize, sdk_init, both
                // or neither may be logged, depending on which flags are on, and sdk_init needs
                // both SDK flags.
                if (flagHolder.isEnabled(null, Features.FLAG_LEGACY_INIT)) {
                    // requireReady is called on the logger before each log call.
                    ServiceContainer.requireReady(eventLogger);
                    eventLogger.logEvent("legacy_initialize");
                }
                if (flagHolder.isEnabled(null, Features.FLAG_SDK_INIT) && flagHolder.isEnabled(null, Features.FLAG_SDK_INIT_SECONDARY)) {
                    ServiceContainer.requireReady(eventLogger);
                    eventLogger.logEventAt(j, "sdk_init");
                    return;
                }
                return;
            default:
                ServiceContainer serviceContainer2 = this.serviceContainer;
                long j2 = this.currentTime;
                EventLogger eventLogger2 = serviceContainer2.eventLogger;
                ServiceContainer.requireReady(eventLogger2);
                eventLogger2.logEventAt(j2, "sdk_init");
                return;
        }
    }

    public AppMeasurementInitTask(ServiceContainer serviceContainer, long currentTime) {
        this.kind = 1;
        this.serviceContainer = serviceContainer;
        this.currentTime = currentTime;
    }
}
