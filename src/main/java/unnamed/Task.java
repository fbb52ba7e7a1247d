package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

/** A Deferred that runs a Callable: running it completes the future with the call's result or failure. */
public class Task extends Deferred implements RunnableFuture<Object> {
    private final Callable callable;

    public Task(Callable callable) {
        this.callable = callable;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        try {
            complete(callable.call());
        } catch (Throwable t) {
            fail(t);
        }
    }
}
