/*
 * Provides one shared empty instance, built on CompactImmutableMap.EMPTY with 0 as the second
 * argument; asMap returns the backing map itself, not a copy.
 */
package unnamed;

import java.util.Map;

public final class EmptyImmutableMap extends BaseImmutableMultimap {
    public static final EmptyImmutableMap EMPTY = new EmptyImmutableMap(CompactImmutableMap.EMPTY, 0);

    public EmptyImmutableMap(CompactImmutableMap backingMap, int i) {
        super(backingMap, i);
    }

    @Override // unnamed.BaseImmutableMultimap
    public final Map asMap() {
        return this.map;
    }
}
