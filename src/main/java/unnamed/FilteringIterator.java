/*
 * Lazily yields only the elements of a source iterator that pass a filter: an ElementPredicate in
 * mode 0, and membership in a second Set otherwise. hasNext() does the scanning and caches the
 * match in nextValue, and next() hands that value out. The byte type tracks state between the two
 * calls: 2 means not yet looked ahead, 1 a cached match, 3 exhausted and 4 a scan in progress.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class FilteringIterator extends AbstractIterator {
    public Object nextValue;
    public byte type = 2;
    public byte mode;
    public Iterator source;
    public Object predicate;

    /**
     * Yields the elements of set that set2 also contains, in set's iteration order.
     */
    public FilteringIterator(ModeOrigin modeOrigin, Set set, Set set2) {
        this();
        this.mode = (byte) 1;
        this.predicate = set2;
        this.source = set.iterator();
    }

    @Override
    public final boolean hasNext() {
        // A type left at 4 means hasNext() was re-entered during a scan, or an earlier scan threw,
        // so the state check fails.
        Assertions.checkState(this.type != 4);
        byte b2 = this.type;
        if (b2 == 0) {
            throw null;
        }
        switch (b2 - 1) {
            case 0:
                return true;
            case 2:
                return false;
        }
        this.type = (byte) 4;
        byte b3 = this.mode;
        Object obj = this.predicate;
        Iterator it2 = this.source;
        switch (b3) {
            case 0:
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (((ElementPredicate) obj).test(next)) {
                        this.nextValue = next;
                        this.type = (byte) 1;
                        return true;
                    }
                }
                this.nextValue = null;
                this.type = (byte) 3;
                return false;
            default:
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    if (((Set) obj).contains(next2)) {
                        this.nextValue = next2;
                        this.type = (byte) 1;
                        return true;
                    }
                }
                this.nextValue = null;
                this.type = (byte) 3;
                return false;
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resetting to 2 makes the following hasNext() scan past this element; nextValue is
            // cleared to drop the reference.
            this.type = (byte) 2;
            Object obj = this.nextValue;
            this.nextValue = null;
            return obj;
        }
        ContextChecker.fail();
        return null;
    }

    public FilteringIterator(Iterator iterator, ElementPredicate elementPredicate) {
        this();
        this.mode = (byte) 0;
        this.source = iterator;
        this.predicate = elementPredicate;
    }

    public FilteringIterator() {
        super((byte) 4);
    }
}
