/*
 * Wraps one ScheduledExecutorService so it can be used as an AutoCloseable ExecutorService.
 * Lifecycle calls and execute go straight to the wrapped service. submit and the schedule methods
 * first wrap the work in Task or TrackEventTarget objects before handing it over. delegate and
 * scheduler refer to the same service, so shutting down through either one stops both. close()
 * shuts the service down and then blocks until it has terminated.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CloseableScheduledExecutor extends AbstractExecutorService implements ScheduledExecutorService, ExecutorService, AutoCloseable {

    public final ScheduledExecutorService delegate;
    public final ScheduledExecutorService scheduler;

    public CloseableScheduledExecutor(ScheduledExecutorService executor) {
        Objects.requireNonNull(executor);
        this.delegate = executor;
        this.scheduler = executor;
    }

    /**
     * AbstractExecutorService.submit builds the future through newTaskFor, which here always
     * returns a Task, so this cast holds only while Task is a Deferred.
     */
    public final Deferred submitTask(Runnable p) {
        return (Deferred) super.submit(p);
    }

    @Override
    public final void close() {
        // The common pool is never shut down here.
        if (((ExecutorService) this) == ForkJoinPool.commonPool()) {
            return;
        }
        ExecutorService exec = this.delegate;
        boolean terminated = exec.isTerminated();
        if (terminated) {
            return;
        }
        // Records whether an interrupt has been seen, so shutdownNow runs at most once and the
        // interrupt flag is restored only after termination.
        boolean interrupted = false;
        this.shutdown();
        // Waits in one-day slices until the service terminates; an interrupt does not end the
        // wait, it only escalates to shutdownNow.
        while (!terminated) {
            try {
                terminated = exec.awaitTermination(1L, TimeUnit.DAYS);
            }
            catch (InterruptedException e) {
                if (!interrupted) {
                    this.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            // Sets again the flag that the catch swallowed, so callers still observe the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void execute(Runnable element) {
        this.delegate.execute(element);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable r, Object value) {
        // Runnables submitted with a result value are adapted to a Callable, so every future this
        // executor creates is a Task.
        return new Task(Executors.callable(r, value));
    }

    @Override
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        Task task = new Task(Executors.callable(command, null));
        // The scheduler runs the Task itself; the wrapper pairs that Task with the scheduler's
        // future, so callers get both through one ScheduledFuture.
        ScheduledFuture fut = this.scheduler.schedule(task, delay, unit);
        return new ScheduledFutureWrapper(task, fut);
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Periodic commands go through TrackEventTarget instead of Task, and the same wrapper
        // pairing is returned.
        TrackEventTarget runnable = new TrackEventTarget(command);
        ScheduledFuture fut = this.scheduler.scheduleAtFixedRate(runnable, initialDelay, period, unit);
        return new ScheduledFutureWrapper(runnable, fut);
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        TrackEventTarget runnable = new TrackEventTarget(command);
        ScheduledFuture fut = this.scheduler.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
        return new ScheduledFutureWrapper(runnable, fut);
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable p) {
        return (Deferred) super.submit(p);
    }

    @Override
    public final String toString() {
        String s1 = super.toString();
        String s2 = String.valueOf(this.delegate);
        int len = IntMixer.sizeHint(2, s1);
        int capacity = s2.length() + len;
        // Produces super.toString() followed by the delegate in square brackets; the computed
        // capacity only presizes the builder.
        return new StringBuilder(capacity).append(s1).append("[").append(s2).append("]").toString();
    }

    @Override
    public final Future submit(Runnable p, Object value) {
        return (Deferred) super.submit(p, value);
    }

    @Override
    public final Future submit(Callable p) {
        return (Deferred) super.submit(p);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable p) {
        return new Task(p);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        Task task = new Task(callable);
        ScheduledFuture fut = this.scheduler.schedule(task, delay, unit);
        return new ScheduledFutureWrapper(task, fut);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }
}
