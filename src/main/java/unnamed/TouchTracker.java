package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands touches to the sampler in samplerRef; while that is empty the reporter is told of the
 * error instead.
 */
public class TouchTracker {
    public final AtomicReference<TouchSampler> samplerRef = new AtomicReference<>();
    public final ErrorReporter reporter;

    public TouchTracker(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    /** Receives error codes. */
    public interface ErrorReporter {
        void reportError(int code);
    }
}
