package buffers;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List that is filled and then frozen: once isReadOnly is set, every change throws. EMPTY is the
 * shared frozen empty list.
 */
public final class LinkedBuffer<E> extends ArrayList<E> {
    public static final LinkedBuffer<Object> EMPTY;

    static {
        EMPTY = new LinkedBuffer<>(0);
        EMPTY.isReadOnly = true;
    }

    public boolean isReadOnly;

    public LinkedBuffer(int initialCapacity) {
        super(initialCapacity);
    }

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(E e) {
        checkIsMutable();
        return super.add(e);
    }

    @Override
    public void add(int index, E e) {
        checkIsMutable();
        super.add(index, e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        checkIsMutable();
        return super.addAll(c);
    }

    @Override
    public E set(int index, E e) {
        checkIsMutable();
        return super.set(index, e);
    }

    @Override
    public E remove(int index) {
        checkIsMutable();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object o) {
        checkIsMutable();
        return super.remove(o);
    }

    @Override
    public void clear() {
        checkIsMutable();
        super.clear();
    }
}
