/*
 * Pairs a plain executor with a scheduled executor and a volatile isActive flag that starts true,
 * so threads see each other's changes; the options argument is not kept.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskHolder {
    public final java.util.concurrent.ExecutorService coordinator;
    public final ScheduledExecutorService executor;
    public volatile boolean isActive = true;

    public ScheduledTaskHolder(java.util.concurrent.ExecutorService executionCoordinator, ScheduledExecutorService scheduledExecutorService, TaskOptions options) {
        this.coordinator = executionCoordinator;
        this.executor = scheduledExecutorService;
    }
}
