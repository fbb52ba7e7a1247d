/*
 * Base of a comparison chain, with shared EQUAL, LESS and GREATER instances built once when the
 * class loads. Each compare method here ignores earlier state: it computes one comparison result
 * and returns whatever EqualChain.forResult picks for it. getValue reports 0 on this base.
 */
package unnamed;

import java.util.Comparator;

public abstract class CompareChain {
  public static final EqualChain EQUAL;
  public static final OrderChain GREATER;
  public static final OrderChain LESS;

    public int getValue() {
        return 0;
    }

    public CompareChain compareBooleans(final boolean lhs, final boolean rhs) {
        return EqualChain.forResult(Boolean.compare(lhs, rhs));
    }

    public CompareChain compareBooleansDescending(final boolean lhs, final boolean rhs) {
        // The arguments are swapped, so true sorts before false: lhs true and rhs false gives
        // Boolean.compare(false, true) = -1.
        return EqualChain.forResult(Boolean.compare(rhs, lhs));
    }

    public CompareChain compareInts(final int lhs, final int rhs) {
        return EqualChain.forResult(Integer.compare(lhs, rhs));
    }

    public CompareChain compareWithComparator(final Object lhs, final Object rhs, final Comparator comparator) {
        return EqualChain.forResult(comparator.compare(lhs, rhs));
    }

  static {
    EQUAL = new EqualChain();
    // LESS carries -1 and GREATER carries 1, matching the sign convention of Comparator results.
    LESS = new OrderChain(-1);
    GREATER = new OrderChain(1);
  }
}
