package unnamed;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The measurement service's centre: its store, codec, consent, worker and per-app settings. */
public final class MeasurementHub {
    /** The hub's worker thread. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void assertReady() {
        }

        public void execute(Runnable job) {
            executor.execute(job);
        }
    }

    /** The hub's feature settings. */
    public static final class Config {
        public boolean isEnabled(String appId, FeatureFlags.Flag flag) {
            return Boolean.TRUE.equals(flag.get(appId));
        }
    }

    public final ServiceContainer container;
    public final EventStore eventStore;
    public final MessageCodec codec = new MessageCodec();
    public ConsentState consent = ConsentState.DEFAULT;
    private final Worker scheduler = new Worker();
    private final Config config = new Config();
    /** Destinations in backoff, with the time (ms) until which nothing is sent there. */
    private final Map<String, Long> backoffUntil = new HashMap<>();
    private boolean initialized;

    public MeasurementHub(ServiceContainer container) {
        this.container = container;
        this.eventStore = new EventStore(this, container);
        this.initialized = true;
    }

    public void assertInitialized() {
        if (!initialized) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public Worker getScheduler() {
        return scheduler;
    }

    public void refreshConfig() {
        assertInitialized();
    }

    public Config getConfig() {
        return config;
    }

    public static void checkStore(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    /** Whether a batch may go to destination now (false while it is in backoff). */
    public synchronized boolean canUploadTo(String appId, String destination) {
        Long until = backoffUntil.get(destination);
        return until == null || System.currentTimeMillis() >= until;
    }

    public MeasurementLogger getLogger() {
        return container.logger;
    }

    public Clock getClock() {
        return DefaultClock.getInstance();
    }

    public BundleService getBundleService() {
        return container.bundler;
    }

    /** Stores the event for the app. */
    public void handleEvent(String appId, EventRecord event) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("app_id", appId);
        values.put("name", event.name);
        values.put("timestamp", event.startTime);
        eventStore.getDatabase().insert("raw_events", null, values);
    }
}
