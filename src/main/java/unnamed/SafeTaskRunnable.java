/*
 * Wraps a Runnable so that any throwable it raises first goes to reportFailure. RuntimeExceptions
 * and Errors are then rethrown, and any other throwable is only logged.
 */
package unnamed;

public final class SafeTaskRunnable extends TaskBase implements Runnable {
    public final Runnable task;

    public SafeTaskRunnable(Runnable runnable) {
        // Throws NullPointerException at construction for a null task.
        runnable.getClass();
        this.task = runnable;
    }

    @Override
    public final String describe() {
        String valueOf = String.valueOf(this.task);
        // The length hint is the exact result length: "task=[" is 6 characters and "]" is 1, so it
        // is the task text plus 7.
        return Appender.format("task=[", valueOf.length() + 7, valueOf, "]");
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable th) {
            reportFailure(th);
            Object obj = Sentinel.INSTANCE;
            if (th instanceof RuntimeException) {
                throw ((RuntimeException) th);
            } else if (th instanceof Error) {
                throw ((Error) th);
            } else {
                Log2.log(th);
            }
        }
    }
}
