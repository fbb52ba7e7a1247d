package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs the measurement service's own events (origin "auto") to analytics. */
public final class EventLogger {
    private final ServiceContainer container;

    public EventLogger(ServiceContainer container) {
        this.container = container;
    }

    public void logEvent(String origin, Bundle params, String name) {
        container.logger.verbose.logWithValues("Logging event, origin, name", origin, name);
        FirebaseAnalytics.getInstance(container.context).logEvent(name, params);
    }

    /** Logs an event handed over from the measurement queue: name with params, from origin. */
    public void logEventInternal(String origin, String name, long timestampMillis, long elapsedMillis,
            Bundle params, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        logEvent(origin, params, name);
    }
}
