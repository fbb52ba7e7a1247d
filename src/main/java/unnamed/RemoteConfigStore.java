package unnamed;

import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The stored metadata of config fetches: last fetch, etag, template version, the backoff after
 * failed fetches and the realtime backoff, each group written under its own lock.
 */
public final class RemoteConfigStore {
    public static final Date NO_BACKOFF = new Date(-1L);
    public static final Date NEVER_FETCHED = new Date(-1L);
    public final SharedPreferences preferences;
    public final Object fetchLock = new Object();
    public final Object backoffLock = new Object();
    public final Object realtimeLock = new Object();

    public RemoteConfigStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SettingsBundle getBackoffMetadata() {
        synchronized (backoffLock) {
            return new SettingsBundle(preferences.getInt("num_failed_fetches", 0),
                    new Date(preferences.getLong("backoff_end_time_in_millis", -1L)));
        }
    }

    public void setBackoffMetadata(int failureCount, Date backoffEnd) {
        synchronized (backoffLock) {
            preferences.edit().putInt("num_failed_fetches", failureCount)
                    .putLong("backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }

    /**
     * The custom signals stored for fetches; none are stored by this app.
     */
    public Map getSignals() {
        return new HashMap();
    }
}
