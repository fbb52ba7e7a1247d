/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name of its client implementation), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzie;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The billing client's implementation: runs its queries on a worker thread with a timeout. */
public class b {
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    /** Holds the registered purchases listener, in c. */
    public unnamed.bl6 f = new unnamed.bl6();

    /**
     * Submits task to executor. If it has not finished after 95% of timeoutMillis, it is cancelled
     * and onTimeout runs on handler. Null when the task can't be submitted.
     */
    public static Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        try {
            Future<?> future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            return null;
        }
    }

    public Handler uiHandler() {
        return uiHandler;
    }

    public synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /** The result of a call made while the billing service is not connected. */
    public BillingResult serviceErrorResult() {
        return BillingResult.newBuilder().setResponseCode(-1).setDebugMessage("Service connection is disconnected.").build();
    }

    /** Logs a failed call (reason, the call's code, its result); the stand-in records nothing. */
    public void y(zzie reason, int call, BillingResult result) {
    }
}
