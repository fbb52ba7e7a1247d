package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskHolder {
    public final TaskExecutor coordinator;
    public final ScheduledExecutorService executor;
    public volatile boolean isActive = true;

    public ScheduledTaskHolder(TaskExecutor executionCoordinator, ScheduledExecutorService scheduledExecutorService, TaskOptions options) {
        this.coordinator = executionCoordinator;
        this.executor = scheduledExecutorService;
    }
}
