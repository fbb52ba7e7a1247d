/*
 * Implements every ItemChangeListener callback as a no-op, so subclasses override only the events
 * they handle.
 */
package unnamed;

public abstract class EmptyListener implements ItemChangeListener {
    @Override
    public void onAdded(TrackedItem item) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onRemoved(TrackedItem item) {
    }
}
