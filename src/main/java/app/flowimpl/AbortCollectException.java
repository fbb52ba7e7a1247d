package app.flowimpl;

import java.util.concurrent.CancellationException;

/**
 * Thrown by a collector to stop the flow it collects early; owner is that collector, so only the
 * collection it started treats the abort as a normal end.
 */
public final class AbortCollectException extends CancellationException {
    public final transient Object owner;

    public AbortCollectException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // Used for control flow only, so no stack trace is taken.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
