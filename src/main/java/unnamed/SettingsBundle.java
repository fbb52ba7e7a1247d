package unnamed;

import java.util.Date;

/**
 * The backoff state of config fetches: consecutive failures and when the backoff ends.
 */
public final class SettingsBundle {
    public final int failureCount;
    public final Date backoffEnd;

    public SettingsBundle(int failureCount, Date backoffEnd) {
        this.failureCount = failureCount;
        this.backoffEnd = backoffEnd;
    }
}
