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

    /** One part of the map: each stored key and its value; weak segments let their keys be collected. */
    public static final class Segment {
        private final Map<Object, Object[]> entries;

        Segment(boolean weak) {
            entries = weak ? Collections.synchronizedMap(new WeakHashMap<>()) : new ConcurrentHashMap<>();
            this.weak = weak;
        }

        private final boolean weak;

        /** The stored entry equal to key (its getKey() is the stored key instance), or null. */
        public EntryArrayValue getEntry(int hash, Object key) {
            Object[] entry = entries.get(key);
            if (entry == null) {
                return null;
            }
            return () -> weak ? ((WeakReference<?>) entry[0]).get() : entry[0];
        }

        synchronized Object putIfAbsent(Object key, Object value) {
            Object[] entry = entries.get(key);
            if (entry != null) {
                Object storedKey = weak ? ((WeakReference<?>) entry[0]).get() : entry[0];
                if (storedKey != null) {
                    return entry[1];
                }
            }
            entries.put(key, new Object[]{weak ? new WeakReference<>(key) : key, value});
            return null;
        }
    }
}
