package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * A time range selected across some tracks of the audio editor: the track ids and the start and
 * end on the timeline in microseconds.
 */
public final class SelectionRange {
    public final List ids;
    public final long startUs;
    public final long endUs;

    public SelectionRange(List ids, long startUs, long endUs) {
        this.ids = ids;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public final long length() {
        return endUs - startUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionRange)) {
            return false;
        }
        SelectionRange range = (SelectionRange) other;
        return startUs == range.startUs && endUs == range.endUs && Objects.equals(ids, range.ids);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(ids, startUs, endUs);
    }
}
