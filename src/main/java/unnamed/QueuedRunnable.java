package unnamed;

/** Kind 14: marks a ScheduledTaskHolder inactive once its result or failure arrived. */
public final class QueuedRunnable implements Runnable {
    public final ScheduledTaskHolder holder;
    public final byte kind;

    public QueuedRunnable(ScheduledTaskHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.isActive = false;
    }
}
