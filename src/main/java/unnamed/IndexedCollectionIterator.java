/*
 * Holds cursor state for walking an IndexedCollection: skipRemoved moves the cursor past slots
 * whose index entry is negative, hasNext compares it with length, and remove deletes the last
 * returned slot after checking modCount. readShort reuses the same fields over a ByteBuffer
 * instead, with lastReturned as the base offset and expectedModCount as the bound.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class IndexedCollectionIterator {
    public int cursor;
    public Object collection;
    public int expectedModCount;
    public int lastReturned;

    public IndexedCollectionIterator() {
        if (StackProbeSupport.instance == null) {
            StackProbeSupport.instance = new StackProbeSupport((byte) 20);
        }
    }

    /**
     * Example: lastReturned 8 and expectedModCount 10 make readShort(4) read the short at byte 12,
     * while readShort(10) returns 0.
     */
    public int readShort(int i) {
        return i < this.expectedModCount ? ((ByteBuffer) this.collection).getShort(this.lastReturned + i) : 0;
    }

    public void checkForComodification() {
        if (((IndexedCollection) this.collection).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipRemoved() {
        while (true) {
            int i = this.cursor;
            IndexedCollection indexedCollection = (IndexedCollection) this.collection;
            if (i < indexedCollection.length && indexedCollection.indices[i] < 0) {
                this.cursor = i + 1;
            } else {
                return;
            }
        }
    }

    public boolean hasNext() {
        // Does not skip removed slots itself; only the cursor and length are compared.
        return this.cursor < ((IndexedCollection) this.collection).length;
    }

    public void remove() {
        IndexedCollection indexedCollection = (IndexedCollection) this.collection;
        checkForComodification();
        // A lastReturned of -1 refuses the removal; remove sets it to -1 itself, so two removes in
        // a row are refused.
        if (this.lastReturned == -1) {
            Log2.fail("Call next() before removing element from the iterator.");
            return;
        }
        indexedCollection.checkIsMutable();
        indexedCollection.removeAt(this.lastReturned);
        this.lastReturned = -1;
        // Resyncing after removeAt keeps this iterator's own removal from failing the next
        // checkForComodification.
        this.expectedModCount = indexedCollection.modCount;
    }

    public IndexedCollectionIterator(int i) {
    }
}
