/*
 * Acts on the first broadcast only: it unregisters itself from the stored context, starts a
 * LoaderTask on the executor and makes the loader future complete with that task.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receiver that acts on the first broadcast only: it unregisters itself,
 * runs a new task on the executor and hands that task to {@code loader}.
 */
public final class OneShotReceiver extends BroadcastReceiver {
    public final AtomicBoolean delivered;
    public final Context context;
    public final SettableFuture loader;
    public final Callable listener;
    public final Executor executor;

    public OneShotReceiver(AtomicBoolean delivered,
                    Context context,
                    SettableFuture loader,
                    Callable listener,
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
            loader.setFuture(task);
        }
    }
}
