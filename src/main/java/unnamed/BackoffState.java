package unnamed;

import java.util.Date;

/** When a throttled connection may be tried again, and how many tries have failed. */
public final class BackoffState {
    public final int failures;
    public final Date retryAfter;

    public BackoffState(int failures, Date retryAfter) {
        this.failures = failures;
        this.retryAfter = retryAfter;
    }
}
