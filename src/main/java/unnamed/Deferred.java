package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/** A result that arrives later: it is completed once, with a value, a failure or another future's outcome, and then runs its listeners. */
public class Deferred extends AbstractResolvableFuture<Object> {
    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }

    /** Completes with the outcome of other once it has one. */
    public boolean follow(ListenableFuture<?> other) {
        return setFuture((ListenableFuture) other);
    }
}
