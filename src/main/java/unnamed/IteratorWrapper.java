/*
 * Concrete ValueIterator that passes the given iterator straight to its superclass.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper extends ValueIterator {
  public IteratorWrapper(Iterator iterator) {
    super(iterator);
  }
}
