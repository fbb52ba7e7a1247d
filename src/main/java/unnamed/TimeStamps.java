/*
 * Immutable triple of index, timeUs and position. The two constructors differ only in parameter
 * order, so they are told apart by int versus long in the first slot. UNSET holds sentinel values.
 */
package unnamed;

public final class TimeStamps {
    public static final TimeStamps UNSET = new TimeStamps(
            -3, -9223372036854775807L, -1L);

    public final int index;

    public final long timeUs;

    public final long position;

    public TimeStamps(int index, long timeUs, long position) {
        this.index = index;
        this.timeUs = timeUs;
        this.position = position;
    }

    public TimeStamps(long timeUs, int index, long position) {
        this.timeUs = timeUs;
        this.index = index;
        this.position = position;
    }
}
