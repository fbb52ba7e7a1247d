package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runs when a future completes and hands its outcome to a callback: the value to onSuccess, the
 * failure's cause to onFailure.
 */
public final class FutureListener implements Runnable {
    public final Future<?> future;
    public final QueueLoadCallback callback;
    public final byte kind;

    public FutureListener(Future<?> future, QueueLoadCallback callback, byte kind) {
        this.future = future;
        this.callback = callback;
        this.kind = kind;
    }

    /** Kind 18 (UpdateScheduler's update): no callback; a failure is only logged. */
    public FutureListener(Future<?> future, byte kind) {
        this(future, null, kind);
    }

    @Override
    public void run() {
        Object value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            onFailure(e.getCause());
            return;
        } catch (InterruptedException | RuntimeException e) {
            onFailure(e);
            return;
        }
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    private void onFailure(Throwable error) {
        if (callback != null) {
            callback.onFailure(error);
        } else {
            ErrorLogger.log("Scheduled update failed: " + error);
        }
    }
}
