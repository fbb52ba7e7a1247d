/*
 * Walks every element of every collection in a CollectionMultimap's map, one collection after
 * another in entry order. The outer iterator moves over map entries and the inner one over the
 * current entry's collection; remove keeps both the map and the owner's totalSize in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class NestedCollectionIterator implements Iterator {
    public final MapBasedMultimap owner;
    public final Iterator outerIterator;
    public Collection currentCollection;
    public Iterator innerIterator;

    public NestedCollectionIterator(MapBasedMultimap multimap) {
        this.owner = multimap;
        this.outerIterator = multimap.map.entrySet().iterator();
        this.currentCollection = null;
        this.innerIterator = EmptyIterator.INSTANCE;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.outerIterator.hasNext() || this.innerIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // The next entry's collection is loaded only once the current one is used up; starting
        // with an empty inner iterator makes the first call do this.
        if (!this.innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            entry.getKey();
            Collection coll = (Collection) entry.getValue();
            this.currentCollection = coll;
            this.innerIterator = coll.iterator();
        }
        return this.innerIterator.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.innerIterator.remove();
        Collection collection = this.currentCollection;
        Objects.requireNonNull(collection);
        // Removing the last element of a collection also drops its whole entry from the map, and
        // totalSize falls by exactly one per removed element.
        if (collection.isEmpty()) {
            this.outerIterator.remove();
        }
        this.owner.totalSize--;
    }
}
