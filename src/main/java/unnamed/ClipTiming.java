/*
 * Holds a start time, a peak level and an end time as one mutable record.
 */
package unnamed;

public final class ClipTiming {
    public long startTimeUs;
    public float peakLevel;
    public long endTimeUs;

    /**
     * Starts all three fields at values near the minimum of their types.
     */
    public ClipTiming() {
        startTimeUs = -9223372036854775807L;
        peakLevel = -3.4028235E38f;
        endTimeUs = -9223372036854775807L;
    }

    /**
     * Leaves every field at the Java default of zero.
     */
    public ClipTiming(int ignored) {
    }
}
