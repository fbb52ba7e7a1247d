package unnamed;

/**
 * The clock ElapsedClock picked: kind 0 when SystemClock.elapsedRealtimeNanos is available, 1 when
 * only elapsedRealtime is.
 */
public final class ClockImpl extends ClockSource {
    public final byte kind;

    public ClockImpl(byte kind) {
        this.kind = kind;
    }
}
