/*
 * Holds a future and its dispatcher together with the absolute time the task becomes due, fixed
 * once when the task is built.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class DelayedTask
{
    public final long deadlineMillis;
    public final ExecutableFuture source;
    public final SettingsHolder dispatcher;
    
    public DelayedTask(final ExecutableFuture source, final long delayMillis, final SettingsHolder dispatcher) {
        this.source = source;
        this.dispatcher = dispatcher;
        // A null dispatcher makes the constructor throw here, so no task exists without one.
        Objects.requireNonNull(dispatcher);
        // The deadline uses the elapsedRealtime clock, so a 500 ms delay made at 10000 gives
        // 10500.
        this.deadlineMillis = SystemClock.elapsedRealtime() + delayMillis;
    }
}
