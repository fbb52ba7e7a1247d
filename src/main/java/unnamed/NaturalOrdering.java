/*
 * Comparator that orders any two Comparable values by their own compareTo. It throws on a null
 * argument, and a non-Comparable argument fails the cast.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends NumberComparatorBase implements Serializable {
  public static final NaturalOrdering INSTANCE = new NaturalOrdering();

  @Override
  public final int compare(Object left, Object right) {
    Comparable<?> left2 = (Comparable)left;
    Comparable<?> right2 = (Comparable)right;
    // Rejects nulls on either side.
    left2.getClass();
    right2.getClass();
    return ((Comparable)left).compareTo(right);
  }

  @Override
  public final String toString() {
    return "Ordering.natural()";
  }

  public NaturalOrdering() {
    super(0);
  }
}
