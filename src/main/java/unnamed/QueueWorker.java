package unnamed;

import java.util.logging.Level;

/**
 * The one worker a SequentialExecutor hands to its backing executor: it takes the queued tasks one
 * at a time until the queue is empty. States of the executor: 1 idle, 2 being submitted,
 * 3 submitted, 4 running.
 */
public final class QueueWorker implements Runnable {
    public final SequentialExecutor owner;
    public Runnable task;

    public QueueWorker(SequentialExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            workOnQueue();
        } catch (Error e) {
            synchronized (owner.queue) {
                owner.state = (byte) 1;
            }
            throw e;
        }
    }

    private void workOnQueue() {
        boolean interruptedDuringTask = false;
        boolean hasSetRunning = false;
        try {
            while (true) {
                synchronized (owner.queue) {
                    if (!hasSetRunning) {
                        // Two workers never take from the queue at the same time.
                        if (owner.state == 4) {
                            return;
                        }
                        owner.version++;
                        owner.state = (byte) 4;
                        hasSetRunning = true;
                    }
                    task = (Runnable) owner.queue.poll();
                    if (task == null) {
                        owner.state = (byte) 1;
                        return;
                    }
                }
                // A task's interrupt is not left for the next task; it is restored at the end.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    task.run();
                } catch (Exception e) {
                    SequentialExecutor.logger.get().log(Level.SEVERE, "Exception while executing runnable " + task, e);
                } finally {
                    task = null;
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public String toString() {
        Runnable current = task;
        return current != null ? "SequentialExecutorWorker{running=" + current + "}"
                : "SequentialExecutorWorker{state=" + owner.state + "}";
    }
}
