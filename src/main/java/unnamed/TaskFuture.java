/*
 * A RunnableFuture that runs a Callable through a CallableTask delegate. run executes the delegate
 * once and clears it, onDone interrupts a delegate that is still present when the future was
 * interrupted, and describe includes the delegate while it exists.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class TaskFuture extends FutureBase implements RunnableFuture {
    public volatile InternalTask delegate;

    public TaskFuture(Callable callable) {
        this.delegate = new CallableTask(this, callable);
    }

    @Override
    public final void onDone() {
        if (wasInterrupted()) {
            InternalTask localTask = delegate;
            if (localTask != null) {
                localTask.interrupt();
            }
        }
        delegate = null;
    }

    /**
     * Provides a human-readable description of this future, including its task.
     */
    @Override
    public final String describe() {
        InternalTask localTask = delegate;
        if (localTask != null) {
            return "task=[" + localTask + "]";
        }
        return super.describe();
    }

    @Override
    public final void run() {
        InternalTask localTask = delegate;
        if (localTask != null) {
            localTask.run();
        }
        // Clearing the volatile delegate makes later run calls do nothing and lets describe fall
        // back to the superclass text.
        delegate = null;
    }

    public TaskFuture() {}
}
