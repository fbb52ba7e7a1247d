/*
 * Static helper that returns the set produced by ColorUtil.newSet, typed as a set of int arrays.
 */
package unnamed;

import java.util.Set;

public abstract class EmptySets {
    public static Set<int[]> emptyIntArraySet() {
        return ColorUtil.newSet();
    }
}
