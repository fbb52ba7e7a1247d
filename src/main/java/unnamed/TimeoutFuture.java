/*
 * Future that pairs an input future with a scheduled timeout. interruptTask cancels the input,
 * cancels the timer without interrupting it, and drops both references. pendingToString describes
 * the input and, while time remains, the remaining delay in milliseconds.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutFuture extends AbstractFuture {
    public ExecutableFuture inputFuture;
    public ScheduledFuture timeoutFuture;

    @Override
    public final void interruptTask() {
        // The references are nulled only after both cancels, so neither future is lost before it
        // is cancelled.
        cancelFuture(this.inputFuture);
        Future future = this.timeoutFuture;
        if (future != null) {
            future.cancel(false);
        }
        this.inputFuture = null;
        this.timeoutFuture = null;
    }

    @Override
    public final String pendingToString() {
        ExecutableFuture input = this.inputFuture;
        Delayed delayed = this.timeoutFuture;
        // After interruptTask has cleared the input, the description is null.
        if (input != null) {
            String inputString = input.toString();
            int length = inputString.length();
            String str = BandUtils.concat(new StringBuilder(length + 14), "inputFuture=[", inputString, "]");
            if (delayed != null) {
                long delay = delayed.getDelay(TimeUnit.MILLISECONDS);
                // With no timer, or a delay of zero or less, only the input part is returned, such
                // as "inputFuture=[x]". With 250 ms left, the delay text and 250 are appended.
                if (delay > 0) {
                    int capacity = String.valueOf(delay).length() + (str.length() + 19);
                    return new StringBuilder(capacity + 4).append(str).append(", remaining delay=[").append(delay)
                            .append("").toString();
                }
            }
            return str;
        }
        return null;
    }
}
