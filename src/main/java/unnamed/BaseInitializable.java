/*
 * Base for objects that must be initialized exactly once. Construction bumps
 * fragment.createdCount; initialize runs onInitialize, then bumps initializedCount and sets the
 * flag; and checkInitialized reports through Log2.failState when it is called before that.
 */
package unnamed;

public abstract class BaseInitializable extends PageDelegate {
    public boolean initialized;

    public final void checkInitialized() {
        if (!initialized) {
            Log2.failState("Not initialized");
        }
    }

    public void onInitialize() {}

    public BaseInitializable(ClockProvider clockProvider) {
        super(clockProvider);
        fragment.createdCount++;
    }

    public final void initialize() {
        if (!initialized) {
            // If onInitialize throws, the flag stays false and the counter is not incremented, so
            // initialize can be called again.
            onInitialize();
            fragment.initializedCount++;
            initialized = true;
        } else {
            Log2.failState("Can't initialize twice");
        }
    }
}
