package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The cluster's AsyncTask: execute runs onPreExecute on the caller's thread, doInBackground on a
 * worker thread and then onPostExecute on the main thread. status is 1 pending, 2 running and
 * 3 finished; cancelled is only a flag that the task's own work reads.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public volatile int status = 1;
    public volatile boolean cancelled;

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        status = 2;
        onPreExecute();
        EXECUTOR.execute(() -> {
            Result result = doInBackground(params);
            MAIN.post(() -> {
                status = 3;
                onPostExecute(result);
            });
        });
    }
}
