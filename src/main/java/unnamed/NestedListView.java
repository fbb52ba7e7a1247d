/*
 * A live List view over the values stored under one key of a MapBasedMultimap. Every edit keeps
 * the multimap's totalSize counter and its map entry in step. A top-level view reloads its
 * delegate from the map while it is empty, puts the delegate into the map when it goes from empty
 * to non-empty, and removes the entry once it is empty again. Sublist views work through their
 * ancestor for refresh, store and remove, and throw ConcurrentModificationException if the
 * ancestor's delegate has been replaced since the sublist was made.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class NestedListView extends AbstractCollection implements List {

    public final Object k;
    public Collection delegate;
    /**
     * Always the top-level view or null, since subList never chains deeper than one level.
     */
    public final NestedListView ancestor;
    /**
     * Snapshot of the ancestor's delegate taken at creation. refreshDelegate compares it against
     * the ancestor's current delegate to detect replacement.
     */
    public final Collection ancestorDelegate;
    public final MapBasedMultimap root;
    /**
     * The constructor sets root and owner to the same object, so updates through either name
     * change the same totalSize counter.
     */
    public final MapBasedMultimap owner;

    public NestedListView(
        MapBasedMultimap root,
        Object key,
        List delegate,
        NestedListView ancestor) {
        this.root = root;
        this.owner = root;
        this.k = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    @Override
    public final boolean add(Object element) {
        // Refreshing first lets an empty view pick up values another view stored under the same
        // key, so the wasEmpty check sees the current collection.
        refreshDelegate();
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(element);
        if (changed) {
            owner.totalSize++;
            if (wasEmpty) {
                storeDelegate();
            }
        }
        return changed;
    }

    @Override
    public final boolean addAll(Collection element) {
        if (element.isEmpty()) {
            return false;
        }
        // size() refreshes the delegate. For example, going from 2 elements to 5 adds 3 to
        // totalSize.
        int oldSize = size();
        boolean changed = delegate.addAll(element);
        if (changed) {
            int newSize = delegate.size();
            owner.totalSize += (newSize - oldSize);
            if (oldSize == 0) {
                storeDelegate();
            }
        }
        return changed;
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = ((List) delegate).addAll(index, c);
        if (changed) {
            int newSize = delegate.size();
            root.totalSize += (newSize - oldSize);
            if (oldSize == 0) {
                storeDelegate();
            }
        }
        return changed;
    }

    /**
     * Recurses to the top-level view. Only a top-level view whose delegate is empty swaps in the
     * map's current collection, because an empty view may hold a collection that was never stored
     * or was already removed from the map.
     */
    public final void refreshDelegate() {
        if (ancestor != null) {
            ancestor.refreshDelegate();
            if (ancestor.delegate != ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (delegate.isEmpty()) {
            Collection newDelegate = (Collection) owner.map.get(k);
            if (newDelegate != null) {
                delegate = newDelegate;
            }
        }
    }

    /**
     * Only the top-level view touches the map. A sublist emptying a range leaves the entry alone
     * unless the whole collection is empty.
     */
    public final void removeIfEmpty() {
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            owner.map.remove(k);
        }
    }

    @Override
    public final void add(int index, Object element) {
        refreshDelegate();
        boolean wasEmpty = delegate.isEmpty();
        ((List) delegate).add(index, element);
        root.totalSize++;
        if (wasEmpty) {
            storeDelegate();
        }
    }

    @Override
    public final void clear() {
        // Returns early on empty so the map entry is not removed a second time.
        int oldSize = size();
        if (oldSize == 0) {
            return;
        }
        delegate.clear();
        owner.totalSize -= oldSize;
        removeIfEmpty();
    }

    @Override
    public final boolean contains(Object element) {
        refreshDelegate();
        return delegate.contains(element);
    }

    @Override
    public final boolean containsAll( Collection c) {
        refreshDelegate();
        return delegate.containsAll(c);
    }

    /**
     * Sublists store through the top-level view, so the map always holds the full collection,
     * never a sublist.
     */
    public final void storeDelegate() {
        if (ancestor != null) {
            ancestor.storeDelegate();
        } else {
            this.owner.map.put(k, delegate);
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Compares the backing collection with o, so a view equals any list with the same
        // elements.
        if (o == this) {
            return true;
        }
        refreshDelegate();
        return delegate.equals(o);
    }

    @Override
    public final Object get(int index) {
        refreshDelegate();
        return ((List) delegate).get(index);
    }

    @Override
    public final int hashCode() {
        refreshDelegate();
        return delegate.hashCode();
    }

    @Override
    public final int indexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).indexOf(o);
    }

    @Override
    public final Iterator iterator() {
        refreshDelegate();
        return new NestedIterator(this);
    }

    @Override
    public final int lastIndexOf(Object o) {
        refreshDelegate();
        return ((List) delegate).lastIndexOf(o);
    }

    @Override
    public final ListIterator listIterator() {
        refreshDelegate();
        return new NestedListIterator(this);
    }

    @Override
    public final Object remove(int index) {
        refreshDelegate();
        Object element = ((List) delegate).remove(index);
        // Decremented without a check because List.remove(int) either removes one element or
        // throws.
        root.totalSize--;
        removeIfEmpty();
        return element;
    }

    @Override
    public final boolean remove(Object o) {
        refreshDelegate();
        boolean changed = delegate.remove(o);
        if (changed) {
            owner.totalSize--;
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean removeAll(Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = delegate.removeAll(c);
        if (changed) {
            int newSize = delegate.size();
            // The difference is negative here: shrinking from 5 to 2 subtracts 3.
            owner.totalSize += (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final boolean retainAll( Collection c) {
        // Fails with a NullPointerException on a null argument even when the view is empty.
        c.getClass();
        int oldSize = size();
        boolean changed = delegate.retainAll(c);
        if (changed) {
            int newSize = delegate.size();
            owner.totalSize += (newSize - oldSize);
            removeIfEmpty();
        }
        return changed;
    }

    @Override
    public final Object set(int index, Object element) {
        refreshDelegate();
        // Replacing an element does not change the size, so totalSize and the map are left alone.
        return ((List) delegate).set(index, element);
    }

    @Override
    public final int size() {
        refreshDelegate();
        return delegate.size();
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        refreshDelegate();
        List sublist = ((List) delegate).subList(fromIndex, toIndex);
        NestedListView subListAncestor;
        // A sublist of a sublist attaches to the same top-level view, which keeps chains one level
        // deep.
        if (ancestor == null) {
            subListAncestor = this;
        } else {
            subListAncestor = ancestor;
        }
        // The RandomAccess variant is chosen when the backing sublist supports fast indexed
        // access, so callers can still detect it.
        return sublist instanceof RandomAccess
                ? new RandomAccessSubList(root, k, sublist, subListAncestor)
                : new NestedListView(root, k, sublist, subListAncestor);
    }

    @Override
    public final String toString() {
        refreshDelegate();
        return delegate.toString();
    }

    @Override
    public final ListIterator listIterator(int index) {
        refreshDelegate();
        return new NestedListIterator(this, index);
    }
}
