/*
 * Read-only list iterator over an IndexedList. It moves a cursor between 0 and a size captured
 * when it is built, and reads elements through list.get. add and set always throw.
 */
package unnamed;

import java.util.ListIterator;

public final class FixedListIterator extends x92 implements ListIterator
{
    public final int size;
    public final IndexedList list;
    public int position;

    public FixedListIterator(final IndexedList list, final int n) {
        super((byte)2);
        final int size = list.size();
        ec6.checkPositionIndex(n, size);
        // The size is a snapshot, so hasNext keeps using it even if the list's length changes
        // later.
        this.size = size;
        this.position = n;
        this.list = list;
    }

    @Override
	public final void add(final Object o) {
		throw new UnsupportedOperationException();
	}
    
    public final Object getItem(final int n) {
        return this.list.get(n);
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
		if (this.hasNext()) {
			// Post-increment: from position 2 this returns element 2 and leaves the cursor at 3,
			// so previousIndex() then gives 2.
			return this.getItem(this.position++);
		}
		// The return null below is reached only if failNoSuchElement returns normally.
		ContextChecker.failNoSuchElement();
		return null;
	}
    
    @Override
	public final int nextIndex() {
		return this.position;
	}
    
    @Override
	public final Object previous() {
		if (this.hasPrevious()) {
			// Pre-decrement: from position 3 the cursor moves to 2 first, and element 2 is
			// returned.
			return this.getItem(--this.position);
		}
		ContextChecker.failNoSuchElement();
		return null;
	}
    
    @Override
	public final int previousIndex() {
		// At the start of the list this gives -1.
		return this.position - 1;
	}
    
    @Override
	public final void set(final Object o) {
		throw new UnsupportedOperationException();
	}
}
