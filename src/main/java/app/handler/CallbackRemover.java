/*
 * A Function1 callback that ignores its argument, unschedules the stored DispatchTask from the
 * holder's handler and returns Unit.
 */
package app.handler;

import kotlin.jvm.functions.Function1;

import app.concurrent.DispatchTask;

import kotlin.Unit;

// Removes the task from the holder's handler when invoked.
public final class CallbackRemover implements Function1 {

    public final HandlerHolder holder;

    public final DispatchTask task;

    public CallbackRemover(HandlerHolder holder, DispatchTask task) {
        this.holder = holder;
        this.task = task;
    }

    /**
     * The handler is read from the holder on each call, so whatever handler the holder has at that
     * moment is the one cleared.
     */
    @Override
    public final Object invoke(Object e) {
        holder.handler.removeCallbacks(task);
        return Unit.INSTANCE;
    }
}
