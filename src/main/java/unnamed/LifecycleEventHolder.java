package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The app-wide lifecycle: counts of started and resumed activities; pause and stop are sent a
 * little after the last activity pauses or stops (TaskRunnable2 kind 3).
 */
public final class LifecycleEventHolder implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCount;
    public int resumedCount;
    public boolean pauseDispatched = true;
    public boolean stopDispatched = true;

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
