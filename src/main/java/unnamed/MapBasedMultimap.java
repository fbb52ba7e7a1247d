/*
 * A multimap backed by a map from keys to value collections, with totalSize counting values across
 * all keys. The map must be empty when it is passed in. createMap exposes the map through the
 * richest view that the map's type allows.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class MapBasedMultimap extends MultimapBase implements Serializable {

    public final transient Map map;
    public final transient LockObject factory;
    public transient int totalSize;

    public MapBasedMultimap(Map map, LockObject factory) {
        super(0);
        Checks.checkArgument(map.isEmpty());
        this.map = map;
        this.factory = factory;
    }

    @Override
    public final Collection createCollection() {
        return new MultimapValues(this, (byte) 1);
    }

    @Override
    public final Map createMap() {
        Map map = this.map;
        // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap.
        if (map instanceof NavigableMap) {
            return new NavigableAsMap(this, (NavigableMap) map);
        }
        if (map instanceof SortedMap) {
            return new SortedAsMap(this, (SortedMap) map);
        }
        return new AsMap(this, map);
    }

    public final void clear() {
        // Each collection is emptied before the map itself, so any reference to one of these
        // collections already held elsewhere also becomes empty.
        for (Object values : this.map.values()) {
            ((Collection) values).clear();
        }

        this.map.clear();
        this.totalSize = 0;
    }
}
