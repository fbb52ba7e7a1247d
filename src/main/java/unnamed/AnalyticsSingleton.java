/*
 * Holds one lazily created, process-wide instance behind a double-checked lock, plus a shared
 * default settings object and a per-instance task queue.
 */
package unnamed;

public final class AnalyticsSingleton extends ExecutorBase {
    public static final DefaultSettings DEFAULTS = new DefaultSettings((byte) 0);
    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    public static volatile AnalyticsSingleton firebaseAnalytics;
    public final TaskQueue2 taskQueue = new TaskQueue2();

    public static AnalyticsSingleton getInstance() {
        AnalyticsSingleton result = firebaseAnalytics;
        if (result == null) {
            // A second read inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (AnalyticsSingleton.class) {
                result = firebaseAnalytics;
                if (result == null) {
                    result = new AnalyticsSingleton();
                    firebaseAnalytics = result;
                }
            }
        }
        return result;
    }
}
