/*
 * Read-only ListIterator over an IndexedList, starting at a given cursor. The list size is
 * captured at construction, so hasNext uses that snapshot rather than the live size. next and
 * previous move the cursor through list.get, and add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends AbstractIterator implements ListIterator {
    public final int size;
    public final IndexedList list;
    public int position;

    /**
     * The start position is checked against the size before it is stored; a position equal to the
     * size starts at the end.
     */
    public IndexedListIterator(IndexedList list, int position) {
        super((byte) 3);
        int size = list.size();
        FileUtils2.checkPosition(position, size);
        this.size = size;
        this.position = position;
        this.list = list;
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads by index without moving the cursor.
     */
    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        // When no element is left, ContextChecker.throwNoSuchElement is called instead of
        // returning an element.
        if (hasNext()) {
            IndexedList arrayList = this.list;
            int i = this.position;
            this.position = i + 1;
            return arrayList.get(i);
        }
        ContextChecker.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            IndexedList arrayList = this.list;
            // The cursor is decremented before the read. From position 2 this returns element 1
            // and leaves the cursor at 1, so a following next() returns the same element.
            int i = this.position - 1;
            this.position = i;
            return arrayList.get(i);
        }
        ContextChecker.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list.
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
