package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Automation lane point edit of one owner's curve: the first form moves the point at index to
 * timeUs / value (kind 0), the second adds a point of the given curve type (kind 1), taking the
 * place of a point already at that time.
 */
public final class LanePointRequest implements Observer, Predicate<Envelope> {
    public final String ownerId;
    public final FxParam param;
    public final int index;
    public final long timeUs;
    public final double value;
    public final int curveType;
    public final byte kind;

    public LanePointRequest(String ownerId, FxParam param, int index, long timeUs, double value) {
        this.ownerId = ownerId;
        this.param = param;
        this.index = index;
        this.timeUs = timeUs;
        this.value = value;
        this.curveType = 0;
        this.kind = 0;
    }

    public LanePointRequest(String ownerId, FxParam param, long timeUs, double value, int curveType) {
        this.ownerId = ownerId;
        this.param = param;
        this.index = -1;
        this.timeUs = timeUs;
        this.value = value;
        this.curveType = curveType;
        this.kind = 1;
    }

    @Override
    public final void apply(AudioProject project) {
        project.testParam(ownerId, param, this);
    }

    @Override
    public final boolean test(Envelope curve) {
        ArrayList<EnvelopePoint> points = curve.points;
        double v = curve.clampValue(value);
        if (kind == 0) {
            if (index < 0 || index >= points.size()) {
                return false;
            }
            // The point stays between its neighbours so the list keeps its time order.
            long min = index > 0 ? points.get(index - 1).time + 1 : 0L;
            long max = index + 1 < points.size() ? points.get(index + 1).time - 1 : Long.MAX_VALUE;
            long t = Math.max(min, Math.min(max, timeUs));
            EnvelopePoint old = points.get(index);
            if (old.time == t && old.value == v) {
                return false;
            }
            points.set(index, new EnvelopePoint(t, v, old.curve));
            return true;
        }
        long t = Math.max(0L, timeUs);
        int at = curve.findPointIndex(t);
        EnvelopePoint point = new EnvelopePoint(t, v, curveType);
        if (at >= 0 && points.get(at).time == t) {
            points.set(at, point);
        } else {
            points.add(at + 1, point);
        }
        return true;
    }
}
