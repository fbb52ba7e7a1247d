/*
 * Holds a LinkedHashMap of providers and turns it into a read-only map of the values those
 * providers currently return.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class NestedMapSnapshot extends MapWrapperBase {
    public static final int DEFAULT_MODE = 0;

    public static NodeHolder createNode(int i) {
        return new NodeHolder(i);
    }

    public NestedMapSnapshot(LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
    }

    static {
        ImmutableMapHelper.create(Collections.EMPTY_MAP);
    }

    // Resolves every provider into an unmodifiable snapshot map.
    @Override
    public final Map toPlainMap() {
        Map map = this.providerMap;
        Map resolved = ChannelUtils.newMapWithExpectedSize(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each provider's get() runs once per call, so the snapshot holds the values at the
            // moment toPlainMap runs.
            resolved.put(entry.getKey(), ((Provider5) entry.getValue()).get());
        }
        // The returned view rejects changes, and every call builds a fresh map.
        return Collections.unmodifiableMap(resolved);
    }
}
