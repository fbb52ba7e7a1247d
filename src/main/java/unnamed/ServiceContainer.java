package unnamed;

import android.content.Context;

/** Holds the measurement service's parts: its log, bundler and connection to the service. */
public final class ServiceContainer {
    public final Context context;
    public final MeasurementLogger logger = new MeasurementLogger();
    public final BundleService bundler;
    private MeasurementConnector connector;

    public ServiceContainer(Context context) {
        this.context = context;
        this.bundler = new BundleService(this);
    }

    public synchronized MeasurementConnector getConnector() {
        if (connector == null) {
            connector = new MeasurementConnector(this);
        }
        return connector;
    }

    public static void checkLogger(MeasurementLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkService(ComponentBase component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
