/*
 * Holds preference values in insertion order and guards mutation with a flag that makes writes log
 * an error while it is set. putValue and toMap copy byte arrays so neither side keeps a reference
 * to the stored array, and equals and hashCode compare arrays by content to match.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {
    public final LinkedHashMap values;
    public final EditorBridge state;

    public MutablePreferences(LinkedHashMap values, boolean isMutable) {
        this.values = values;
        EditorBridge bridge = new EditorBridge();
        // The flag starts at the constructor's boolean; checkNotFrozen logs an error whenever it
        // is true.
        bridge.target = new AtomicBoolean(isMutable);
        this.state = bridge;
    }

    public final Map toMap() {
        Set entrySet = values.entrySet();
        int capacity = MapCapacity.forSize(IterableSizes.sizeOf(entrySet));
        // Capacity comes from MapCapacity.forSize on the entry count but is never below 16.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            Object key = entry.getKey();
            if (value instanceof byte[]) {
                byte[] bArr = (byte[]) value;
                value = Arrays.copyOf(bArr, bArr.length);
            }
            linkedHashMap.put(key, value);
        }
        // The copy is wrapped read-only, so writes through the returned map are rejected, and
        // later puts here do not show in it because it is a separate map.
        return Collections.unmodifiableMap(linkedHashMap);
    }

    public final void putValue(PreferenceKey key, Object value) {
        key.getClass();
        checkNotFrozen();
        Map map = this.values;
        // A null value removes the key instead of storing null.
        if (value == null) {
            checkNotFrozen();
            map.remove(key);
            return;
        }
        if (value instanceof Set) {
            // Sets are stored as an unmodifiable view over IterableUtils.toSet's result, so the
            // stored set cannot be changed through that view.
            Set setCopy = Collections.unmodifiableSet(IterableUtils.toSet((Set) value));
            setCopy.getClass();
            map.put(key, setCopy);
            return;
        }
        if (value instanceof byte[]) {
            byte[] bArr = (byte[]) value;
            map.put(key, Arrays.copyOf(bArr, bArr.length));
            return;
        }
        map.put(key, value);
    }

    public final void setValue(PreferenceKey key, Object value) {
        key.getClass();
        putValue(key, value);
    }

    public final void checkNotFrozen() {
        if (((AtomicBoolean) this.state.target).get()) {
            Log2.error("Do mutate preferences once returned to DataStore.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof MutablePreferences)) {
            return false;
        }
        LinkedHashMap otherValues = ((MutablePreferences) other).values;
        LinkedHashMap ownValues = this.values;
        if (otherValues == ownValues) {
            return true;
        }
        if (otherValues.size() != ownValues.size()) {
            return false;
        }
        for (Object item : otherValues.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object obj = ownValues.get(entry.getKey());
            // A null from get means the key is missing here, so the maps differ.
            if (obj == null) {
                return false;
            }
            Object value = entry.getValue();
            // Arrays are compared with Arrays.equals because their own equals only tests identity.
            if (value instanceof byte[]) {
                if (!(obj instanceof byte[]) || !Arrays.equals((byte[]) value, (byte[]) obj)) {
                    return false;
                }
            } else if (!Checks.areEqual(value, obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        Iterator it = this.values.entrySet().iterator();
        while (it.hasNext()) {
            Object value = ((Map.Entry) it.next()).getValue();
            // Only values are summed, keys are ignored, and the sum does not depend on iteration
            // order; arrays hash by content to agree with equals.
            i += value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode();
        }
        return i;
    }

    @Override
    public final String toString() {
        LinkedHashMap linkedHashMap = this.values;
        return IterableUtils.joinToString(linkedHashMap.entrySet(), ",\n", "{\n", "\n}", EntryFormatter.INSTANCE, 24);
    }

    public MutablePreferences(boolean z) {
        this(new LinkedHashMap(), z);
    }
}
