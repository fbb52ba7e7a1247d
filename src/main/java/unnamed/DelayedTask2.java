/*
 * Schedules a single delayed DispatchTask3 on the main looper for subclasses that implement
 * dispatchImpl. Posting again or cancelling removes any earlier pending post, and startedAt
 * records when the current post was made.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask2 {
    /**
     * One handler is shared by every instance; it is volatile so the double-checked creation in
     * getHandler publishes it to other threads.
     */
    public static volatile MainHandler mainHandler;
    public volatile long startedAt;
    public final AppContext appContext;
    public final DispatchTask3 task;

    public DelayedTask2(AppContext controller) {
        ChannelUtils.checkNotNull(controller);
        this.appContext = controller;
        this.task = new DispatchTask3((byte) 19, this, controller, false);
    }

    /**
     * Cancels first, so at most one post is pending; a negative delay such as -1 only cancels. A
     * false result from postDelayed, as when the looper is quitting, is logged and not retried.
     */
    public final void postDelayed2(long j) {
        cancel();
        if (j >= 0) {
            AppContext controller = appContext;
            controller.getClock().getClass();
            startedAt = System.currentTimeMillis();
            if (!getHandler().postDelayed(task, j)) {
                controller.getLogger().warn.log("Failed to schedule delayed post. time", j);
            }
        }
    }

    public abstract void dispatchImpl();

    /**
     * True once postDelayed2 has set startedAt; cancel resets it to 0.
     */
    public final boolean isPending() {
        return this.startedAt != 0;
    }

    public final void cancel() {
        this.startedAt = 0;
        getHandler().removeCallbacks(this.task);
    }

    // Lazily creates the handler shared by all instances.
    public final Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (DelayedTask2.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler(appContext.getContext().getMainLooper(), (byte) 2);
            }
        }
        return mainHandler;
    }
}
