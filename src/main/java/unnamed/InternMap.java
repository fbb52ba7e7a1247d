package unnamed;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The map behind string interning (DelegatingListener kind 13): keys map to DummyValue.VALUE,
 * held strongly or weakly as the helper says, split in SEGMENT_COUNT segments by hash.
 */
public final class InternMap {
    public static final int SEGMENT_COUNT = 4;
    public final TypedHolder builder;
    private final Segment[] segments = new Segment[SEGMENT_COUNT];

    public InternMap(TypedHolder builder, Object helper) {
        this.builder = builder;
        boolean weak = helper == ReferenceCarrier.WEAK_HELPER;
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            segments[i] = new Segment(weak);
        }
    }

    public int hash(Object key) {
        int h = key.hashCode();
        h += (h << 15) ^ 0xffffcd7d;
        h ^= (h >>> 10);
        h += (h << 3);
        h ^= (h >>> 6);
        h += (h << 2) + (h << 14);
        return h ^ (h >>> 16);
    }

    public Segment segmentFor(int hash) {
        return segments[(hash >>> 16) & (SEGMENT_COUNT - 1)];
    }

    public Object putIfAbsent(Object key, Object value) {
        return segmentFor(hash(key)).putIfAbsent(key, value);
    }

    /** One part of the map; weak segments let their keys be collected. */
    public static final class Segment {
        private final Map<Object, Object> values;
        private final Map<Object, WeakReference<Object>> weakKeys;

        Segment(boolean weak) {
            values = weak ? Collections.synchronizedMap(new WeakHashMap<>()) : new ConcurrentHashMap<>();
            weakKeys = weak ? Collections.synchronizedMap(new WeakHashMap<>()) : null;
        }

        public EntryArrayValue getEntry(int hash, Object key) {
            if (!values.containsKey(key)) {
                return null;
            }
            if (weakKeys == null) {
                return () -> key;
            }
            WeakReference<Object> ref = weakKeys.get(key);
            return () -> ref != null ? ref.get() : null;
        }

        synchronized Object putIfAbsent(Object key, Object value) {
            Object old = values.get(key);
            if (old == null) {
                values.put(key, value);
                if (weakKeys != null) {
                    weakKeys.put(key, new WeakReference<>(key));
                }
            }
            return old;
        }
    }
}
