/*
 * Iterates an ArrayBackedMap by slot index, returning keys, values or ArrayMapEntry views
 * depending on kind, and throws ConcurrentModificationException once the map's modCount differs
 * from the count it expects. nextIndex holds the slot the next call returns, or a negative value
 * when iteration is over. lastReturned holds the slot remove() deletes and is cleared after each
 * remove, so every remove() needs a next() before it.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Objects;

public final class ArrayIterator implements Iterator {
    public byte kind;
    public ArrayBackedMap source;
    public final ArrayBackedMap collection;
    public int expectedModCount;
    public int nextIndex;
    public int lastReturned;

    public ArrayIterator(ArrayBackedMap collection, char marker) {
        this.collection = Objects.requireNonNull(collection);
        this.expectedModCount = collection.modCount;
        // An empty map starts at -1, so hasNext() is false at once.
        this.nextIndex = collection.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        if (this.collection.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (hasNext()) {
            this.lastReturned = this.nextIndex;
            byte b = this.kind;
            ArrayBackedMap arrayBackedMap = this.source;
            // kind 0 yields the key at the slot, kind 1 a new ArrayMapEntry for that slot, and any
            // other value the stored value.
            Object obj = b != 0 ? b != 1 ? arrayBackedMap.values()[this.nextIndex] : new ArrayMapEntry(arrayBackedMap, this.nextIndex) : arrayBackedMap.keys()[this.nextIndex];
            int i = this.nextIndex + 1;
            // With size 3, returning slot 2 gives i = 3, which is not below size, so nextIndex
            // becomes -1.
            this.nextIndex = i < this.collection.size ? i : -1;
            return obj;
        }
        ContextChecker.fail();
        return null;
    }

    @Override
    public final void remove() {
        if (this.collection.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        Assertions.checkState("no calls to next() since the last call to remove()", this.lastReturned >= 0);
        // Raised by 32 before the map's own remove, so later checks pass only if that remove
        // raises modCount by exactly 32.
        this.expectedModCount += 32;
        ArrayBackedMap arrayBackedMap = this.collection;
        int i = this.lastReturned;
        arrayBackedMap.remove(arrayBackedMap.keys()[i]);
        // Steps back one so the next call reads the removed slot again; a -1 becomes -2 and still
        // reads as exhausted.
        this.nextIndex--;
        this.lastReturned = -1;
    }

    public ArrayIterator(ArrayBackedMap map) {
        this(map, '\0');
        this.kind = 1;
        this.source = map;
    }

    public ArrayIterator(ArrayBackedMap map, byte kind) {
        this(map, '\0');
        this.kind = kind;
        this.source = map;
    }
}
