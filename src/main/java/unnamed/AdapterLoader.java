package unnamed;

import java.util.HashMap;

/**
 * Starts the ads SDK's mediation adapters and keeps how each one's initialization went; its
 * listeners hear each adapter get ready or fail.
 */
public final class AdapterLoader {
    public interface StatusListener {
        void onReady(String adapterName);

        void onFailed(String adapterName, String reason);
    }

    public interface EventLogger {
        void logReady(String adapterName);

        void logFailed(String adapterName, String reason);
    }

    /** Per adapter: whether it is ready, how long it took (ms) and its error description. */
    public static final class Status {
        public final boolean ready;
        public final int latencyMs;
        public final String description;

        public Status(boolean ready, int latencyMs, String description) {
            this.ready = ready;
            this.latencyMs = latencyMs;
            this.description = description;
        }
    }

    public final HashMap<String, Status> statuses = new HashMap<>();
    public StatusListener statusListener;
    public EventLogger eventLogger;
    public ReportSink reportSink;

    public void recordStatus(String adapterName, int latencyMs, String description, boolean ready) {
        statuses.put(adapterName, new Status(ready, latencyMs, description));
    }
}
