package unnamed;

/**
 * A constraint read from a boolean tracker; kind picks it: 0 battery charging, 1 battery not low,
 * 2 network connected, 3 network unmetered, 4 storage not low.
 */
public final class TrackerConstraintController extends Matcher2 {
    public final byte kind;

    public TrackerConstraintController(SourceKey tracker, byte kind) {
        super(tracker, 1 << kind);
        this.kind = kind;
    }

    @Override
    public boolean isMet() {
        return Boolean.TRUE.equals(current());
    }
}
