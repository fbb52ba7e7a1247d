package unnamed;

/** Turns 90 kHz stream timestamps into microseconds from the first one seen. */
public final class PtsAdjuster {
    private long firstPts = -9223372036854775807L;

    public synchronized long adjust(long pts90k) {
        if (pts90k == -9223372036854775807L) {
            return pts90k;
        }
        if (firstPts == -9223372036854775807L) {
            firstPts = pts90k;
        }
        return (pts90k - firstPts) * 1000000L / 90000L;
    }
}
