package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * {@link ArrayMapBase} that also implements {@link Map}. Exposes lazily
 * created {@link ArrayMapKeySet} / {@link ArrayMapValues} / {@link DelegatingSet}
 * views plus a few bulk operations.
 */
public final class FullArrayMap extends ArrayMapBase implements Map {

	/** Cached key-set view; lazily allocated by {@link #keySet()}. */
	public ArrayMapKeySet keySetView;

	/** Cached values view; lazily allocated by {@link #values()}. */
	public ArrayMapValues valuesView;

	/** Cached entry-set view; lazily allocated by {@link #entrySet()}. */
	public DelegatingSet entrySetView;

	@SuppressWarnings("unchecked")
	@Override
	public final Set entrySet() {
		DelegatingSet es = entrySetView;
		if (es == null) {
			es = new DelegatingSet(this, (byte) 0);
			entrySetView = es;
		}
		return es;
	}

	/**
	 * Bulk containment-check: returns {@code true} if every element of
	 * {@code c} is held as a key.
	 */
	public final boolean containsAll(Collection c) {
		for (Object o : c) {
			if (!super.containsKey(o)) return false;
		}
		return true;
	}

	/**
	 * Bulk key-removal: removes every element of {@code c} (treated as keys)
	 * from this map. Returns {@code true} if the size changed.
	 */
	public final boolean removeAll(Collection c) {
		int sv = size;
		for (Object o : c) {
			super.remove(o);
		}
		return sv != size;
	}

	@Override
	public final Set keySet() {
		ArrayMapKeySet ks = keySetView;
		if (ks == null) {
			ks = new ArrayMapKeySet(this);
			keySetView = ks;
		}
		return ks;
	}

	/**
	 * Bulk-insert: grows the table to fit {@code m.size()} more entries,
	 * then puts every entry of {@code m}.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void putAll(Map m) {
		int sv = size;
		ensureCapacity(sv + m.size());
		for (Map.Entry e : (Set<Map.Entry>) m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public final Collection values() {
		ArrayMapValues vs = valuesView;
		if (vs == null) {
			vs = new ArrayMapValues(this);
			valuesView = vs;
		}
		return vs;
	}

	public FullArrayMap() {
		super();
	}

	public FullArrayMap(ArrayMapBase delegate) {
		super(delegate);
	}

	public FullArrayMap(int capacity) {
		super(capacity);
	}
}
