/*
 * Records the latest analytics event in preferences and decides when an upload is due. logEvent
 * stores the event as a URI string and stamps lastEventTime. hasPendingUpload treats any positive
 * timestamp as pending, and isTimeToUpload also requires the configured interval to have passed
 * since that stamp.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class EventTracker {
    public final ServiceContainer container;

    public EventTracker(ServiceContainer container) {
        this.container = container;
    }

    public EventTracker(TrackerHost host, ServiceContainer container) {
        this.container = container;
    }

    /**
     * Debug level 3 is checked against the logger's tag, once the logger is initialized.
     */
    public boolean isLoggable() {
        LoggerHolder logger = this.container.logger;
        ServiceContainer.ensureInitialized(logger);
        return Log.isLoggable(logger.getLogTag(), 3);
    }

    /**
     * Runs the scheduler's thread check first and returns early when the container is disabled.
     * Event "open" with param a="1" is stored as "open?a=1". Empty params make the string null, so
     * nothing is stored and the timestamp stays unchanged.
     */
    public void logEvent(String event, Bundle params) {
        ServiceContainer serviceContainer = this.container;
        WorkerScheduler scheduler = serviceContainer.scheduler;
        PreferenceStore preferences = serviceContainer.preferences;
        ServiceContainer.ensureInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        if (serviceContainer.isDisabled()) {
            return;
        }
        // The event is stored as a URI whose path is the event name and whose query holds the params.
        if (params.isEmpty()) {
            event = null;
        } else {
            Uri.Builder builder = new Uri.Builder();
            builder.path(event);
            for (String key : params.keySet()) {
                // Values are read with getString, so a non-string value comes out null.
                builder.appendQueryParameter(key, params.getString(key));
            }
            event = builder.build().toString();
        }
        if (!TextUtils.isEmpty(event)) {
            ServiceContainer.ensureReady(preferences);
            preferences.pendingEvent.set(event);
            LongPreference lastEventTime = preferences.lastEventTime;
            serviceContainer.clock.getClass();
            lastEventTime.set(System.currentTimeMillis());
        }
    }

    /**
     * If lastEventTime is 1000, the time is now 5000 and the interval is 3000, then 4000 > 3000
     * and the upload is due. Equal to the interval is not yet due.
     */
    public boolean isTimeToUpload() {
        if (hasPendingUpload()) {
            ServiceContainer serviceContainer = this.container;
            serviceContainer.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            PreferenceStore preferences = serviceContainer.preferences;
            ServiceContainer.ensureReady(preferences);
            if (currentTimeMillis - preferences.lastEventTime.get() > serviceContainer.config.getLong(null, ConfigParams.uploadInterval)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPendingUpload() {
        PreferenceStore preferences = this.container.preferences;
        ServiceContainer.ensureReady(preferences);
        return preferences.lastEventTime.get() > 0L;
    }
}
