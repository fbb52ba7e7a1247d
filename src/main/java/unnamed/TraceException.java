package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancels a running work item, carrying the reason it was stopped for.
 */
public final class TraceException extends CancellationException {
    public final int reason;

    public TraceException(int reason) {
        this.reason = reason;
    }
}
