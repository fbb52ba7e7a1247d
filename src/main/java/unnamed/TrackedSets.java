/*
 * Pairs an owning StyleCache with two hash sets, one for enabled keys and one for disabled keys,
 * both empty at the start.
 */
package unnamed;

import java.util.HashSet;

public final class TrackedSets {
    public final StyleCache owner;
    public final HashSet enabledKeys = new HashSet();
    public final HashSet disabledKeys = new HashSet();

    public TrackedSets(StyleCache styleCache) {
        this.owner = styleCache;
    }
}
