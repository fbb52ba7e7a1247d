package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task in the manner of AsyncTask: onPreExecute on the caller's thread,
 * doInBackground on a worker thread, then onPostExecute, or onCancelled after cancel, on the main
 * thread.
 */
public abstract class AsyncTaskBase implements Runnable {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public volatile TaskState state = TaskState.PENDING;
    private Object[] params;

    public void onPreExecute() {
    }

    public abstract Object doInBackground(Object[] params);

    public void onPostExecute(Object result) {
    }

    public void onCancelled() {
    }

    public final AsyncTaskBase execute(Object... params) {
        if (state != TaskState.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is already " + state);
        }
        state = TaskState.RUNNING;
        this.params = params;
        onPreExecute();
        EXECUTOR.execute(this);
        return this;
    }

    @Override
    public void run() {
        Object result = null;
        try {
            if (!cancelled.get()) {
                result = doInBackground(params);
            }
        } catch (Throwable t) {
            state = TaskState.ERROR;
            cancelled.set(true);
            throw t;
        } finally {
            Object r = result;
            new Handler(Looper.getMainLooper()).post(() -> finish(r));
        }
    }

    private void finish(Object result) {
        if (cancelled.get()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
        if (state != TaskState.ERROR) {
            state = TaskState.FINISHED;
        }
    }

    public boolean cancel() {
        return !cancelled.getAndSet(true);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final TaskState getState() {
        return state;
    }

    public final TaskState getStatus() {
        return state;
    }
}
