/*
 * A NestedListView that also carries the RandomAccess marker and passes all its arguments
 * unchanged to the parent constructor.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList
extends NestedListView
implements RandomAccess {
    public RandomAccessSubList(MapBasedMultimap map2, Object key, List delegate, NestedListView nestedListView) {
        super(map2, key, delegate, nestedListView);
    }
}
