/*
 * Acts on the first broadcast only: it unregisters itself from the stored context, starts a
 * LoaderTask on the executor and passes that task to the TaskQueue.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receiver that acts on the first broadcast only: it unregisters itself,
 * runs a new task on the executor and hands that task to {@code loader}.
 */
public final class OneShotReceiver extends BroadcastReceiver {
    public final AtomicBoolean delivered;
    public final Context context;
    public final TaskQueue loader;
    public final Mutex listener;
    public final Executor executor;

    public OneShotReceiver(AtomicBoolean delivered,
                    Context context,
                    TaskQueue loader,
                    Mutex listener,
                    Executor executor) {
        this.delivered = delivered;
        this.context = context;
        this.loader = loader;
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // compareAndSet lets exactly one call through even when broadcasts race; the flag is
        // supplied by the caller and may be shared.
        if (delivered.compareAndSet(false, true)) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that is ignored so the task still starts.
                this.context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
                // Already unregistered.
            }
            LoaderTask task = new LoaderTask();
            // The job is attached before execute, so the task already has it when it runs.
            task.job = new LoaderJob(task, listener);
            executor.execute(task);
            loader.completeFrom(task);
        }
    }
}
