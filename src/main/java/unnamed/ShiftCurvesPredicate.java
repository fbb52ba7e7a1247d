package unnamed;

import java.util.function.Predicate;

/** Cuts a range out of an automation curve and opens a gap elsewhere, as the clips moved. */
public final class ShiftCurvesPredicate implements Predicate<Envelope> {

    private final long rangeStart;
    private final long rangeEnd;
    private final long shiftFrom;
    private final long shift;

    public ShiftCurvesPredicate(long rangeStart, long rangeEnd, long shiftFrom, long shift) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.shiftFrom = shiftFrom;
        this.shift = shift;
    }

    @Override
    public boolean test(Envelope curve) {
        return curve.cutRange(rangeStart, rangeEnd, shiftFrom, shift);
    }
}
