package unnamed;

/** A constraint controller that reads its condition from a tracker. */
public abstract class Matcher2 extends ConstraintController {
    public final SourceKey tracker;

    protected Matcher2(SourceKey tracker, int flag) {
        super(flag);
        this.tracker = tracker;
    }

    /** The tracker's current value, computed when nothing has been kept yet. */
    public final Object current() {
        Object value = tracker.value;
        return value != null ? value : tracker.compute();
    }

    /** Whether this tracker value leaves the constraint unmet; the tracker holds the value read. */
    public boolean matches(Object value) {
        return !isMet();
    }

    public int index() {
        return Integer.numberOfTrailingZeros(flag);
    }
}
