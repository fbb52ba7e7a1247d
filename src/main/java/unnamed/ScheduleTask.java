package unnamed;

import java.util.concurrent.TimeUnit;

/** Runs the update, then schedules itself again on executor after delay minutes. */
public final class ScheduleTask implements Runnable {
    public final UpdateScheduler owner;
    public final Runnable update;
    public final CloseableScheduledExecutor executor;
    public final long delay;

    public ScheduleTask(UpdateScheduler owner, Runnable update, CloseableScheduledExecutor executor, long delay) {
        this.owner = owner;
        this.update = update;
        this.executor = executor;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            update.run();
        } finally {
            if (!executor.isShutdown()) {
                executor.schedule(this, delay, TimeUnit.MINUTES);
            }
        }
    }
}
