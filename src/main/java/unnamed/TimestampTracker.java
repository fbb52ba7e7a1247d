/*
 * Forwards a lifecycle event to a delegate and records the event's target state in latest, but
 * while the delegate runs, latest holds the lower of the old and new states as ordered by
 * compareTo.
 */
package unnamed;

public final class TimestampTracker {
    public StateObserver delegate;
    public LifecycleState latest;

    public final void track(StateObservable owner, LifecycleEvent event) {
        final LifecycleState targetState = event.getTargetState();
        // Keep the lower of both states while the observer is notified
        LifecycleState current = this.latest;
        this.latest = targetState.compareTo(current) < 0 ? targetState : current;
        this.delegate.onStateChanged(owner, event);
        // Only after the delegate returns does latest take the target state, even when it is the
        // higher one.
        this.latest = targetState;
    }
}
