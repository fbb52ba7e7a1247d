/*
 * Wraps an iterator, forwarding hasNext and remove and passing each next result through transform.
 * By default transform casts the element to a Map.Entry and returns its value, and the
 * constructor's getClass call rejects a null delegate.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * An iterator that transforms all elements of another iterator.
 */
public abstract class ValueIterator implements Iterator {
    public final Iterator delegate;

    public ValueIterator(Iterator it) {
        it.getClass();
        this.delegate = it;
    }

    public Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.delegate.next());
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
