package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Hands out an ad web view before its page has loaded; a load error fails it.
 */
public final class AdViewDeferred implements ExecutableFuture {
    public final AdWebViewView webView;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Throwable failure;
    private volatile boolean cancelled;

    public AdViewDeferred(AdWebViewView webView) {
        this.webView = webView;
        done.countDown();
    }

    public void fail(Throwable error) {
        this.failure = error;
    }

    /**
     * The view is handed out at once, so listeners run right away on their executor.
     */
    @Override
    public void execute(Runnable runnable, java.util.concurrent.Executor executor) {
        executor.execute(runnable);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return webView;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
        return get();
    }
}
