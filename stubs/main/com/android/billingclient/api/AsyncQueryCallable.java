/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzbt;

import java.util.concurrent.Callable;

import app.core.ActivityCallback;

/** The purchases query a client runs on its worker thread: this user bought nothing, so the callback gets an empty list. */
public final class AsyncQueryCallable implements Callable<Object> {
    public final b client;
    public final ActivityCallback callback;

    public AsyncQueryCallable(b client, ActivityCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public Object call() {
        callback.deliverList(zzbt.q());
        return null;
    }
}
