package unnamed;

import java.util.function.Predicate;

/** Resets a parameter curve to no points; true when that changed it. */
public final class EffectFilter implements Predicate<Object> {
    @Override
    public boolean test(Object curve) {
        Envelope envelope = (Envelope) curve;
        Envelope empty = envelope.copyWithoutPoints();
        if (envelope.equals(empty)) {
            return false;
        }
        envelope.replaceWith(empty);
        return true;
    }
}
