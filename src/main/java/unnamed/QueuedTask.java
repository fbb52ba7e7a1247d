package unnamed;

/**
 * A task as SequentialExecutor queues it when it also submits its worker: a wrapper of its own, so
 * a failed submission can remove exactly this entry from the queue.
 */
public final class QueuedTask implements Runnable {
    public final SequentialExecutor owner;
    public final Runnable task;

    public QueuedTask(SequentialExecutor owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
