package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The update UpdateScheduler repeats (kind 20): the shared scheduler drops the tasks that were
 * cancelled before their time, so they do not pile up in its queue.
 */
public final class UpdateRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public UpdateRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        UpdateScheduler scheduler = (UpdateScheduler) owner;
        CloseableScheduledExecutor executor = (CloseableScheduledExecutor) scheduler.provider.get();
        if (executor.delegate instanceof ScheduledThreadPoolExecutor) {
            ((ScheduledThreadPoolExecutor) executor.delegate).purge();
        }
    }
}
