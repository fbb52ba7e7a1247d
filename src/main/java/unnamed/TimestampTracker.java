/*
 * Forwards a lifecycle event to a delegate and records the event's target state in latest, but
 * while the delegate runs, latest holds the lower of the old and new states as ordered by
 * compareTo.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class TimestampTracker {
    public LifecycleEventObserver delegate;
    public Lifecycle.State latest;

    public final void track(LifecycleOwner owner, Lifecycle.Event event) {
        final Lifecycle.State targetState = event.getTargetState();
        // Keep the lower of both states while the observer is notified
        Lifecycle.State current = this.latest;
        this.latest = targetState.compareTo(current) < 0 ? targetState : current;
        this.delegate.onStateChanged(owner, event);
        // Only after the delegate returns does latest take the target state, even when it is the
        // higher one.
        this.latest = targetState;
    }
}
