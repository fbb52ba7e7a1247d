/*
 * Runs submitted tasks one at a time on a backing ExecutorService by queueing them and handing a
 * single QueueWorker to that executor. The queue doubles as the lock for queue contents, state and
 * version. execute only submits the worker when it is idle or still being submitted; otherwise it
 * just appends the task for the already submitted or running worker to take.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class SequentialExecutor implements Executor {
    public static final ClassLogger logger = new ClassLogger(SequentialExecutor.class, (byte) 2);
    /**
     * Read under the queue lock when a submission starts and compared again afterwards, so the
     * state moves to 3 only if version has not changed in between.
     */
    public long version = 0;
    public final QueueWorker worker;
    /**
     * Holds both raw runnables and QueuedTask wrappers, and every read or write of state and
     * version synchronizes on it.
     */
    public final ArrayDeque queue = new ArrayDeque();
    // Worker state: 1 idle, 2 being submitted, 3 submitted, 4 running.
    public byte state = 1;
    public final Executor executor;

    public SequentialExecutor(ExecutorService executor) {
        this.worker = new QueueWorker(this);
        // getClass() throws NullPointerException on a null executor, so construction fails early.
        executor.getClass();
        this.executor = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.getClass();
        long runCount;
        QueuedTask queuedTask;
        synchronized (this.queue) {
            byte currentState = this.state;
            // A submitted or running worker will drain the queue, so the task is added without
            // wrapping and without another submission.
            if (currentState == 4 || currentState == 3) {
                this.queue.add(runnable);
                return;
            }
            runCount = this.version;
            // The wrapper is kept so that a failed submission can remove exactly this entry.
            queuedTask = new QueuedTask(this, runnable);
            this.queue.add(queuedTask);
            this.state = (byte) 2;
        }
        try {
            // Submitted outside the lock, so the backing executor never runs while the queue lock
            // is held.
            this.executor.execute(this.worker);
        } catch (Throwable thrown) {
            synchronized (this.queue) {
                byte currentState = this.state;
                // Other failures always propagate. A RejectedExecutionException propagates only if
                // the task was still queued and is now removed, meaning it will never run;
                // otherwise it is swallowed.
                boolean removed = (currentState == 1 || currentState == 2) && this.queue.removeLastOccurrence(queuedTask);
                if (!(thrown instanceof RejectedExecutionException) || removed) {
                    throw thrown;
                }
                return;
            }
        }
        // An unlocked pre-check; the lock then re-checks both state and version before marking the
        // worker as submitted.
        if (this.state == 2) {
            synchronized (this.queue) {
                if (this.version == runCount && this.state == 2) {
                    this.state = (byte) 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        int identityHashCode = System.identityHashCode(this);
        String executorText = String.valueOf(this.executor);
        // 21 covers "SequentialExecutor@" (19 chars) plus the two braces.
        StringBuilder sb = new StringBuilder(String.valueOf(identityHashCode).length() + 21 + executorText.length());
        sb.append("SequentialExecutor@");
        sb.append(identityHashCode);
        sb.append("{");
        sb.append(executorText);
        sb.append("}");
        return sb.toString();
    }
}
