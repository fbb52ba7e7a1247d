/*
 * Forwards three r15 callback forms to one four-argument listener method, filling the slots a form
 * lacks with null or -1. After each forward it creates a new om6 and completes it with TRUE.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class RetryCallbackAdapter extends r15 {
    public final a65 listener;

    public RetryCallbackAdapter(Context context, ExecutorService executor, a65 listener) {
        super(context, executor, new om6(), false);
        this.listener = listener;
    }

    @Override
    public final void b(int accountId, long userId) {
        // Success passes the user id with neither an error nor a message.
        listener.b(accountId, userId, null, null);
        new om6().k(Boolean.TRUE);
    }

    @Override
    public final void c(int accountId, long userId, Exception error) {
        listener.b(accountId, userId, error, null);
        new om6().k(Boolean.TRUE);
    }

    @Override
    public final void d(int accountId, String error) {
        // The string form carries no user id, so -1 is passed in its place.
        listener.b(accountId, -1L, null, error);
        new om6().k(Boolean.TRUE);
    }
}
