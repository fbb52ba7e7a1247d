/*
 * Immutable value that pairs a timestamp with a position. It compares by both fields and renders
 * as a bracketed string. ZERO is a shared instance with both fields at zero.
 */
package unnamed;

public final class PlaybackPosition {
    public final long timeUs;
    public final long position;
    public static final PlaybackPosition ZERO;

    public PlaybackPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            // Requires exactly this class; any other type or null is unequal.
            if (other != null && PlaybackPosition.class == other.getClass()) {
                PlaybackPosition that = (PlaybackPosition)other;
                if (this.timeUs == that.timeUs && this.position == that.position) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Each long is cut to its low 32 bits before combining, so values that differ only in
        // their upper bits hash alike; timeUs 1 and position 2 give 33.
        return (int)this.timeUs * 31 + (int)this.position;
    }

    public final String toString() {
        long time = this.timeUs;
        // Capacity is the two digit counts plus 19 characters of fixed text and 1 for the closing
        // bracket.
        StringBuilder builder = new StringBuilder(String.valueOf(time).length() + 19 + String.valueOf(this.position).length() + 1);
        builder.append("[timeUs=");
        builder.append(time);
        builder.append(", position=");
        builder.append(this.position);
        builder.append("]");
        return builder.toString();
    }

    static {
        ZERO = new PlaybackPosition(0L, 0L);
    }
}
