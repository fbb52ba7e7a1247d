/*
 * Exposes one key of an ArrayBackedMap as a Map.Entry that follows the key, not a fixed slot.
 * Every read or write first checks for a delegate map and uses it when present. Otherwise it
 * checks the cached index against the key array and searches again by key if that slot has
 * changed. Values written through setValue go straight into the map's shared value array, so the
 * map sees the change.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * Entry view over one slot of an [ArrayBackedMap]. Carries the key and the last known slot index;
 * reads/writes the owning map's value array, or its delegate map when one is present. The index is
 * looked up again by key whenever the slot no longer holds that key.
 */
public final class ArrayMapEntry implements Map.Entry {
    /**
     * Last known slot of key. A value of -1 means the key was not found, and the slot can go stale
     * when the map moves entries.
     */
    public int index;
    public final Object key;
    public final ArrayBackedMap map;

    public ArrayMapEntry(ArrayBackedMap map, int index) {
        Objects.requireNonNull(map);
        this.map = map;
        // Cache the key so getKey() works even if the owning slot is later reused for a different key.
        this.key = map.keyArray()[index];
        this.index = index;
    }

    public final void refreshIndex() {
        int candidate = this.index;
        Object keyToFind = this.key;
        ArrayBackedMap mInfo = map;
        // Searches again only when the cached slot is -1, past size(), or holds another key. For
        // example, if key k moves from slot 3 to slot 2, keyArray()[3] no longer equals k, so
        // indexOf is called. The size check comes before the array read.
        if (candidate == -1 || candidate >= mInfo.size() || !Objects.equals(keyToFind, mInfo.keyArray()[this.index])) {
            this.index = mInfo.indexOf(keyToFind);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry other = ((Map.Entry) obj);
            if (Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        ArrayBackedMap mInfo = map;
        Map mirror = mInfo.delegateMap();
        if (mirror != null) {
            return mirror.get(key);
        }
        refreshIndex();
        return (index == -1) ? null : mInfo.valueArray()[index];
    }

    @Override
    public final int hashCode() {
        Object k = getKey();
        Object v = getValue();
        int keyHash = (k == null) ? 0 : k.hashCode();
        int valHash = (v == null) ? 0 : v.hashCode();
        // Key hash XOR value hash, with null counted as 0, as the Map.Entry contract requires so
        // that equal entries hash alike.
        return keyHash ^ valHash;
    }

    @Override
    public final Object setValue(Object value) {
        ArrayBackedMap mInfo = map;
        Map mirror = mInfo.delegateMap();
        Object targetKey = key;
        if (mirror != null) {
            return mirror.put(targetKey, value);
        } else {
            refreshIndex();
            // The key is no longer in the map, so put adds it back rather than writing into a slot
            // that now belongs to something else. Null is returned as the previous value.
            if (index == -1) {
                mInfo.put(targetKey, value);
                return null;
            } else {
                Object old = mInfo.valueArray()[index];
                mInfo.valueArray()[index] = value;
                return old;
            }
        }
    }

    @Override
    public final String toString() {
        String keyText = String.valueOf(getKey());
        String valueText = String.valueOf(getValue());
        return BitUtils.concat(new StringBuilder(keyText.length() + 1 + valueText.length()), keyText, "=", valueText);
    }
}
