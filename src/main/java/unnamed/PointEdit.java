package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * An edit of one automation point of an owner's curve: kind 0 gives the point the next curve
 * shape (linear, step, smooth, then linear again), kind 1 deletes the point.
 */
public final class PointEdit implements Observer, Predicate<Envelope> {
    public final String ownerId;
    public final int index;
    public final FxParam param;
    public final byte kind;

    public PointEdit(String ownerId, int index, FxParam param) {
        this(ownerId, index, param, (byte) 0);
    }

    public PointEdit(String ownerId, int index, FxParam param, byte kind) {
        this.ownerId = ownerId;
        this.index = index;
        this.param = param;
        this.kind = kind;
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
        points.set(index, new EnvelopePoint(point.time, point.value, point.curve % 3 + 1));
        return true;
    }
}
