package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A result that completes later, fails with a reason, or is cancelled. */
public class PendingResult {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void complete() {
        future.complete(null);
    }

    public void fail(String where, IllegalStateException error) {
        future.completeExceptionally(new IllegalStateException(where, error));
    }

    public boolean cancel(boolean mayInterrupt) {
        return future.cancel(mayInterrupt);
    }

    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException, CancellationException {
        return future.get(timeout, unit);
    }
}
