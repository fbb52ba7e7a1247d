/*
 * Closeable holder carrying three separate lists, each created empty per instance.
 */
package unnamed;

import java.util.ArrayList;

public class TripleListHolder extends CloseableHolder {
   public final ArrayList listA = new ArrayList();
   public final ArrayList listB = new ArrayList();
   public final ArrayList listC = new ArrayList();
}
