package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Helpers for Deferred results: an already finished one, and one that continues another with an asynchronous step. */
public final class TaskUtils {
    /** The next step after a result: gives a future for the continued result. */
    public interface AsyncStep {
        ListenableFuture apply(Object input) throws Exception;
    }

    private TaskUtils() {
    }

    public static Deferred immediate(Object value) {
        Deferred deferred = new Deferred();
        deferred.complete(value);
        return deferred;
    }

    /** When input succeeds, runs step on executor with its value and completes with step's future; a failure or cancel of input passes through. */
    public static Deferred chain(ListenableFuture input, AsyncStep step, Executor executor) {
        Deferred result = new Deferred();
        input.addListener(() -> {
            if (input.isCancelled()) {
                result.cancel(false);
                return;
            }
            try {
                Object value = input.get();
                result.follow(step.apply(value));
            } catch (ExecutionException e) {
                result.fail(e.getCause() != null ? e.getCause() : e);
            } catch (Throwable t) {
                result.fail(t);
            }
        }, executor);
        return result;
    }

    /**
     * Runs the task on executor and gives its result (or failure) as a PendingResult; listeners of
     * that result run on callbackExecutor.
     */
    public static PendingResult transform(Executor executor, java.util.concurrent.Callable task, Executor callbackExecutor) {
        PendingResult result = new PendingResult();
        executor.execute(() -> {
            if (result.future.isDone()) {
                return;
            }
            try {
                Object value = task.call();
                callbackExecutor.execute(() -> result.future.complete(value));
            } catch (Throwable t) {
                callbackExecutor.execute(() -> result.future.completeExceptionally(t));
            }
        });
        return result;
    }

    /**
     * The executor for tasks whose result may be cancelled on a timeout; transform skips a task
     * whose result was already cancelled when it comes to run.
     */
    public static Executor cancellable(Executor executor) {
        return executor::execute;
    }

    /** The JSONObject under key in parent, created and stored there when it is missing. */
    public static org.json.JSONObject ensureJson(org.json.JSONObject parent, String key) throws org.json.JSONException {
        org.json.JSONObject child = parent.optJSONObject(key);
        if (child == null) {
            child = new org.json.JSONObject();
            parent.put(key, child);
        }
        return child;
    }
}
