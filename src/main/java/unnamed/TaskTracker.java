package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts a collector's signal calls that are still running. */
public final class TaskTracker {
    public final AtomicInteger running = new AtomicInteger();

    public void begin() {
        running.incrementAndGet();
    }

    public void finish() {
        running.decrementAndGet();
    }
}
