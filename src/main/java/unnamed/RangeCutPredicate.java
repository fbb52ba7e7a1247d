package unnamed;

import java.util.function.Predicate;

/** Holds an automation curve flat over a range whose clips were removed without closing the gap. */
public final class RangeCutPredicate implements Predicate<Envelope> {

    private final long firstUs;
    private final long lastUs;

    public RangeCutPredicate(long firstUs, long lastUs) {
        this.firstUs = firstUs;
        this.lastUs = lastUs;
    }

    @Override
    public boolean test(Envelope curve) {
        return curve.flattenRange(firstUs, lastUs);
    }
}
