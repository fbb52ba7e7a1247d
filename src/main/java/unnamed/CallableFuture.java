/*
 * Runs a Callable through an InterruptibleRunner and drops that runner after run or interruptTask,
 * so the volatile runner field is shared by run, interruptTask and pendingToString. When
 * wasInterrupted() reports true, interruptTask swaps the thread held by the runner for an
 * InterruptBlocker, interrupts that thread, then stores DONE and unparks the thread if it had
 * marked itself PARKED in the meantime.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class CallableFuture extends BaseFuture implements RunnableFuture {
    public volatile InterruptibleRunner runner;

    public CallableFuture(Callable callable) {
        this.runner = new TaskRunnable(this, callable);
    }

    @Override
    public final void interruptTask() {
        if (wasInterrupted()) {
            InterruptibleRunner task = this.runner;
            if (task != null) {
                ResultPoster parked = InterruptibleRunner.PARKED;
                ResultPoster done = InterruptibleRunner.DONE;
                Runnable runnable = (Runnable) task.get();
                if (runnable instanceof Thread) {
                    InterruptBlocker blocker = new InterruptBlocker(task);
                    blocker.setOwner(Thread.currentThread());
                    // The swap succeeds only while the runner still holds this same thread, so a
                    // task that has already finished or moved to another state is not interrupted.
                    if (task.compareAndSet(runnable, blocker)) {
                        try {
                            ((Thread) runnable).interrupt();
                        } finally {
                            // Wake the running thread if it parked while waiting for the interrupt
                            if (((Runnable) task.getAndSet(done)) == parked) {
                                LockSupport.unpark((Thread) runnable);
                            }
                        }
                    }
                }
            }
        }
        // Cleared whether or not an interrupt was sent, so pendingToString then falls back to the
        // base text.
        this.runner = null;
    }

    @Override
    public final String pendingToString() {
        InterruptibleRunner task = this.runner;
        if (task != null) {
            String s = String.valueOf(task);
            // The capacity hint adds 7 for the six characters of "task=[" and the closing bracket.
            return Appender.concat("task=[", s.length() + 7, s, "]");
        }
        return super.pendingToString();
    }

    @Override // java.util.concurrent.RunnableFuture, java.lang.Runnable
    public final void run() {
        InterruptibleRunner task = this.runner;
        if (task != null) {
            task.run();
        }
        this.runner = null;
    }

    public CallableFuture() {
    }
}
