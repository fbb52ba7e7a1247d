package unnamed;

import android.content.Context;

/** Holds the measurement service's parts: its log, bundler and connection to the service. */
public final class ServiceContainer {
    public final Context context;
    public final MeasurementLogger logger = new MeasurementLogger();
    public final BundleService bundler;
    public final MeasurementHub.Config config = new MeasurementHub.Config();
    public final StoragePrefs storage;
    public final EventLogger eventLogger;
    public final DeepLinkHelper deepLinks;
    private final Metadata metadata = new Metadata();
    private MeasurementConnector connector;

    /** What the service knows of the app's state; its value is the consent in force. */
    public static final class Metadata {
        private volatile ConsentState consent = ConsentState.DEFAULT;

        public ConsentState getValue() {
            return consent;
        }
    }

    public ServiceContainer(Context context) {
        this.context = context;
        this.bundler = new BundleService(this);
        this.storage = new StoragePrefs(context);
        this.eventLogger = new EventLogger(this);
        this.deepLinks = new DeepLinkHelper(this);
    }

    public Metadata getMetadata() {
        return metadata;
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

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkService(ComponentBase component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
