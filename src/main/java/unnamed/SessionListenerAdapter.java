/*
 * Session listener that only counts playback starts: when the session is active, onPlaybackStarted
 * increments the shared start count, and every other callback does nothing.
 */
package unnamed;

public final class SessionListenerAdapter implements SessionListener {
    public final AdTemplate session;
    public final Stats counters;

    public SessionListenerAdapter(AdTemplate session, Stats counters) {
        this.session = session;
        this.counters = counters;
    }

    @Override
    public final void onPlaybackStarted() {
        if (this.session.active) {
            Stats counters = this.counters;
            // Takes counters.lock before totals.lock; other code holding both must use the same
            // order, or two threads can deadlock.
            synchronized (counters.lock) {
                StatTotals totals = counters.totals;
                synchronized (totals.lock) {
                    totals.startCount++;
                }
            }
        }
    }

    @Override
    public final void onEvent(Event event, String first, String second) {
    }

    @Override
    public final void onBufferingEnd() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }
}
