package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * An edit of one automation point of an owner's curve: kind 0 gives the point the next curve
 * shape (linear, step, smooth, then linear again), kind 1 deletes the point, kind 2 gives it
 * the chosen shape.
 */
public final class PointEdit implements Observer, Predicate<Envelope> {
    public final String ownerId;
    public final int index;
    public final FxParam param;
    public final byte kind;
    /** Kind 2: the curve type the point gets. */
    public final int curve;

    public PointEdit(String ownerId, int index, FxParam param) {
        this(ownerId, index, param, (byte) 0);
    }

    public PointEdit(String ownerId, int index, FxParam param, byte kind) {
        this.ownerId = ownerId;
        this.index = index;
        this.param = param;
        this.kind = kind;
        this.curve = 0;
    }

    /** Sets the point's curve type (the point picker's rows). */
    public PointEdit(String ownerId, FxParam param, int index, int curve) {
        this.ownerId = ownerId;
        this.index = index;
        this.param = param;
        this.kind = 2;
        this.curve = curve;
    }

    @Override
    public final void apply(AudioProject project) {
        project.testParam(ownerId, param, this);
    }

    @Override
    public final boolean test(Envelope curve) {
        ArrayList<EnvelopePoint> points = curve.points;
        if (index < 0 || index >= points.size()) {
            return false;
        }
        if (kind == 1) {
            points.remove(index);
            return true;
        }
        EnvelopePoint point = points.get(index);
        int next = kind == 2 ? this.curve : point.curve % 3 + 1;
        if (next == point.curve) {
            return false;
        }
        points.set(index, new EnvelopePoint(point.time, point.value, next));
        return true;
    }
}
