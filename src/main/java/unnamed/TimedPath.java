/*
 * Immutable pair of a label string and a long timestamp.
 */
package unnamed;

public final class TimedPath {
    public final String label;
    public final long timestamp;

    public TimedPath(long j, String str) {
        this.label = str;
        this.timestamp = j;
    }
}
