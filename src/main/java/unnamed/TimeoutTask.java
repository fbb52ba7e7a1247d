/*
 * Runnable task that, when run, cancels itself with a CancelledTaskException naming its timeout.
 */
package unnamed;

import java.util.Objects;

public final class TimeoutTask extends AbstractTask implements Runnable {
    public final long timeMillis;

    public TimeoutTask(long j, TaskScope scope) {
        super(scope, Objects.requireNonNull(scope.context));
        this.timeMillis = j;
    }

    @Override
    public final String nameString() {
        // With timeMillis 500 the name ends in "(timeMillis=500)".
        return super.nameString() + "(timeMillis=" + this.timeMillis + ')';
    }

    @Override
    public final void run() {
        JobSupport.resolveDelay(this.parentScope);
        StringBuilder sb = new StringBuilder();
        sb.append("Timed out waiting for ");
        sb.append(this.timeMillis);
        sb.append("");
        // For 500 the message reads "Timed out waiting for 500".
        cancelWith(new CancelledTaskException(sb.toString(), this));
    }
}
