package unnamed;

/**
 * State of a take shown by the recorder panel: whether the take is finished (encoding), the input
 * level, the countdown seconds left before recording starts, and the recorded length in µs.
 */
public final class TakeProgress {
    public final boolean finished;
    public final float level;
    public final int countdown;
    public final long durationUs;

    public TakeProgress(boolean finished, float level, int countdown, long durationUs) {
        this.finished = finished;
        this.level = level;
        this.countdown = countdown;
        this.durationUs = durationUs;
    }
}
