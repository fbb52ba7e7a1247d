/*
 * Exposes the keys of a HashMapBuilder as a mutable Set. Every operation goes straight to the
 * backing map, so changes through the set change the map and changes to the map show in the set.
 * Bulk and single mutations call checkIsMutable first, and iteration uses a key iterator over the
 * same map. The shared emptySet wraps HashMapBuilder.EMPTY.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class MapKeySetView extends MutableSetBase implements Serializable {
	public static final MapKeySetView emptySet;
	public final HashMapBuilder backingMap;

	static {
		emptySet = new MapKeySetView(HashMapBuilder.EMPTY);
	}

	public MapKeySetView() {
		super(0);
		this.backingMap = new HashMapBuilder();
	}

	public MapKeySetView(HashMapBuilder backingMap) {
		super(0);
		this.backingMap = backingMap;
	}

	@Override
	public final boolean add(Object element) {
		return this.backingMap.addKey(element) >= 0;
	}

	@Override
	public final boolean addAll(Collection elements) {
		this.backingMap.checkIsMutable();
		return super.addAll(elements);
	}

	@Override
	public final int getSize() {
		return this.backingMap.entryCount;
	}

	@Override
	public final void clear() {
		this.backingMap.clear();
	}

	@Override
	public final boolean contains(Object element) {
		return this.backingMap.containsKey(element);
	}

	@Override
	public final boolean isEmpty() {
		return this.backingMap.isEmpty();
	}

	@Override
	public final Iterator iterator() {
		return new MapBuilderIterator(this.backingMap, (byte)1);
	}

	/**
	 * Finds the key's entry index and removes that entry; a negative index means the key is absent
	 * and the map is left unchanged. checkIsMutable still runs first, even for an absent key.
	 */
	@Override
	public final boolean remove(Object element) {
		HashMapBuilder map = this.backingMap;
		map.checkIsMutable();
		int index = map.findKey(element);
		if(index < 0) {
			return false;
		} else {
			map.removeEntryAt(index);
			return true;
		}
	}

	@Override
	public final boolean removeAll(Collection elements) {
		this.backingMap.checkIsMutable();
		return super.removeAll(elements);
	}

	@Override
	public final boolean retainAll(Collection elements) {
		this.backingMap.checkIsMutable();
		return super.retainAll(elements);
	}
}
