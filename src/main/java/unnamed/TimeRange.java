package unnamed;

/**
 * A source with two time bounds and a mutable cursor.
 */
public final class TimeRange {
    public final SourceItem source;
    public final long startUs, endUs;
    public long cursor;

    public TimeRange(SourceItem source, long s, long e) {
        this.source = source;
        startUs = s;
        endUs = e;
    }
}
