package unnamed;

import java.util.Comparator;

/** Base of the shared orderings: a Comparator tagged with the kind its subclass passes. */
public abstract class NumberComparatorBase implements Comparator<Object> {
    public final int kind;

    public NumberComparatorBase(int kind) {
        this.kind = kind;
    }

    @Override
    public abstract int compare(Object left, Object right);
}
