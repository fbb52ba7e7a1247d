/*
 * Wraps a HashMap in an unmodifiable view and compares holders by the map's contents, so two
 * holders over equal maps are equal and hash alike; EMPTY holds a fresh empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMapHolder {
    public static final ImmutableMapHolder EMPTY = new ImmutableMapHolder(new HashMap<>());
    public final Map map;

    /**
     * The view reads through to the given map, so changes the caller makes to that map after
     * construction still show.
     */
    public ImmutableMapHolder(HashMap hashMap) {
        this.map = Collections.unmodifiableMap(hashMap);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImmutableMapHolder)) {
            return false;
        }
        return this.map.equals(((ImmutableMapHolder) obj).map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }
}
