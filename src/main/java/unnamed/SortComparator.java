package unnamed;

import java.util.Comparator;

/**
 * The orders the editor sorts its lists in, chosen by kind: 0 envelope points by time; 1, 2, 5
 * and 6 clips by their timeline start; 3 markers by time; 4 regions by start, then end.
 */
public final class SortComparator implements Comparator<Object> {

    private final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return Long.compare(((EnvelopePoint) a).time, ((EnvelopePoint) b).time);
            case 1:
            case 2:
            case 5:
            case 6:
                return Long.compare(((AudioClip) a).timelineStart, ((AudioClip) b).timelineStart);
            case 3:
                return Long.compare(((Marker) a).timeUs, ((Marker) b).timeUs);
            case 4: {
                Region x = (Region) a;
                Region y = (Region) b;
                int c = Long.compare(x.fromUs, y.fromUs);
                return c != 0 ? c : Long.compare(x.toUs, y.toUs);
            }
            default:
                throw new IllegalStateException("no order of kind " + kind);
        }
    }
}
