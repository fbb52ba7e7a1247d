package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Looks at one attempt's outcome: a retriable failure starts the next attempt with twice the
 * delay (one second after an immediate attempt); any other outcome is final.
 */
public final class PingResultHandler implements TaskUtils.AsyncStep {
    public final ServiceHelper helper;
    public final int attempt;
    public final long delayMs;
    public final String url;

    public PingResultHandler(ServiceHelper helper, int attempt, long delayMs, String url) {
        this.helper = helper;
        this.attempt = attempt;
        this.delayMs = delayMs;
        this.url = url;
    }

    @Override
    public ListenableFuture apply(Object input) {
        if (input == DeliveryStatus.RETRIABLE_FAILURE) {
            return helper.enqueueEvent(attempt + 1, delayMs == 0L ? 1000L : delayMs * 2, url);
        }
        return TaskUtils.immediate(input);
    }
}
