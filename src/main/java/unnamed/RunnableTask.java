/*
 * Wraps a Runnable so that any failure is recorded through fail and then rethrown to the caller.
 */
package unnamed;

public final class RunnableTask extends BaseSource implements Runnable {
    public final Runnable wrapped;

    public RunnableTask(Runnable runnable) {
        // Calling getClass() makes a null runnable fail here with a NullPointerException.
        runnable.getClass();
        this.wrapped = runnable;
    }

    @Override
    public final String describe() {
        String obj = this.wrapped.toString();
        int length = obj.length();
        // The extra 7 characters of capacity cover the text "task=[" and "]".
        StringBuilder sb = new StringBuilder(length + 7);
        return BandUtils.concat(sb, "task=[", obj, "]");
    }

    @Override
    public final void run() {
        try {
            this.wrapped.run();
        } catch (Throwable th) {
            fail(th);
            throw th;
        }
    }
}
