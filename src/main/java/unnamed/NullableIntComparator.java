/*
 * Orders Integers ascending, with -1 as a sentinel that sorts before every other value. All
 * instances are equal to each other. hashCode and toString are borrowed from
 * FileNameComparator.INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class NullableIntComparator extends NumberComparatorBase implements Serializable {
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num2 = (Integer) obj2;
        Integer num = (Integer) obj;
        int compare;
        // Example: sorting [3, -1, 1] gives [-1, 1, 3], and two -1s compare equal. A null argument
        // throws NullPointerException from intValue().
        if (num.intValue() == -1) {
            compare = num2.intValue() == -1 ? 0 : -1;
        } else {
            if (num2.intValue() == -1) {
                compare = 1;
            } else {
                compare = num.intValue() - num2.intValue();
            }
        }
        return compare;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof NullableIntComparator;
    }

    @Override
    public final int hashCode() {
        return FileNameComparator.INSTANCE.hashCode();
    }

    @Override
    public final String toString() {
        return FileNameComparator.INSTANCE.toString();
    }

    public NullableIntComparator() {
        super(0);
    }
}
