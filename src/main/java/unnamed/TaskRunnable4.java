/*
 * Runs a task body once on whichever thread executes it, unless the shared cancel flag is already
 * set. It reports the returned value or any thrown Throwable to the callback. Both variant cases
 * behave the same.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable4 implements Runnable {
    public final byte variant;
    public final AtomicBoolean canceled;
    public final ResultCallback6 callback;
    public final TaskBody task;

    public TaskRunnable4(AtomicBoolean atomicBoolean, ResultCallback6 resultCallback6, TaskBody taskBody, byte b) {
        this.variant = b;
        this.canceled = atomicBoolean;
        this.callback = resultCallback6;
        this.task = taskBody;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskBody taskBody = this.task;
        ResultCallback6 resultCallback6 = this.callback;
        AtomicBoolean atomicBoolean = this.canceled;
        switch (this.variant) {
            case 0:
                // Cancellation is checked only before starting; setting the flag during execute
                // does not stop the callback.
                if (atomicBoolean.get()) {
                    return;
                }
                try {
                    Object execute = taskBody.execute();
                    resultCallback6.onSuccess(execute);
                    return;
                } catch (Throwable th) {
                    // Catching Throwable also sends Errors here, and an exception thrown by
                    // onSuccess is reported to onError as well.
                    resultCallback6.onError(th);
                    return;
                }
            default:
                if (atomicBoolean.get()) {
                    return;
                }
                try {
                    Object execute2 = taskBody.execute();
                    resultCallback6.onSuccess(execute2);
                    return;
                } catch (Throwable th2) {
                    resultCallback6.onError(th2);
                    return;
                }
        }
    }
}
