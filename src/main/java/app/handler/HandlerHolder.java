package app.handler;

import android.os.Handler;

/**
 * Dispatches its tasks by posting them to handler; CallbackRemover takes a task off it again.
 */
public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
