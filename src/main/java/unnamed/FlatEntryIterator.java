/*
 * Flattens a multimap into immutable key/value entries. An outer iterator walks the map's key
 * entries, and each key's value set supplies an inner iterator. Each value is paired with the key
 * it came from.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Objects;

public final class FlatEntryIterator extends AbstractIterator {
    public final ReadOnlyListIterator outerIterator;
    public Object currentKey;
    public AbstractIterator innerIterator;

    public FlatEntryIterator(FlatMultimap arrayListMultimap) {
        super((byte) 4);
        this.outerIterator = arrayListMultimap.map.entrySet().asList().listIterator(0);
        this.currentKey = null;
        // Starts with an empty inner iterator, so the first next() pulls the first key.
        this.innerIterator = EmptyIterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return this.innerIterator.hasNext() || this.outerIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Moves to the next key only once the current key's values run out.
        if (!this.innerIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.outerIterator.next();
            this.currentKey = entry.getKey();
            this.innerIterator = ((ValueSet) entry.getValue()).valueIterator();
        }
        Object obj = this.currentKey;
        // currentKey has been set from the outer entry by the time it is paired.
        Objects.requireNonNull(obj);
        return new AbstractMap.SimpleImmutableEntry(obj, this.innerIterator.next());
    }
}
