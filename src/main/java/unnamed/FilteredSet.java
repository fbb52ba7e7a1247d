/*
 * Presents the elements of a backing collection that pass a predicate as a live Set view: every
 * read filters the delegate again, and writes go straight through to it. Adding an element the
 * predicate rejects fails the argument check before the delegate is touched. Removal only affects
 * accepted elements, so rejected elements in the delegate are neither visible nor changed through
 * this view. Nothing is cached, so size, isEmpty and contains each cost a pass over the delegate
 * or a lookup in it, and direct changes to the delegate show up at once.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet
extends AbstractCollection
implements Set {
    /**
     * Backing collection holding both the visible elements and the filtered-out ones.
     */
    public final Collection delegate;
    public final Predicate predicate;

    public FilteredSet(Collection collection, Predicate predicate) {
        this.delegate = collection;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object e) {
        // A rejected element fails the argument check, so add never passes it to the delegate.
        boolean accepted = this.predicate.test(e);
        Assertions.checkArgument(accepted);
        return this.delegate.add(e);
    }

    @Override
    public final boolean addAll(Collection c) {
        // Every element is checked before any is added, so a single rejected element leaves the
        // delegate unchanged.
        Iterator iterator = c.iterator();
        while (iterator.hasNext()) {
            boolean accepted = this.predicate.test(iterator.next());
            Assertions.checkArgument(accepted);
        }
        return this.delegate.addAll(c);
    }

    @Override
    public final void clear() {
        Collection collection = this.delegate;
        if (collection instanceof RandomAccess && collection instanceof List) {
            List list = (List)collection;
            // Compact the kept elements to the front, then drop the tail.
            int kept = 0;
            for (int index = 0; index < list.size(); ++index) {
                Object element = list.get(index);
                if (!this.predicate.test(element)) {
                    // An element moves only after an earlier one was dropped. With [a, B, c] and
                    // only B accepted, c is written to slot 1 and the tail from 2 is cleared,
                    // leaving [a, c].
                    if (index > kept) {
                        try {
                            list.set(kept, element);
                        }
                        catch (UnsupportedOperationException | IllegalArgumentException ex) {
                            // If the list refuses set, the rest of the work goes to
                            // ClassNameUtil.clearSlow with the compacted prefix length and the
                            // current index, and this method returns without clearing the tail
                            // itself.
                            ClassNameUtil.clearSlow(list, this.predicate, kept, index);
                            return;
                        }
                    }
                    ++kept;
                }
            }
            list.subList(kept, list.size()).clear();
        } else {
            // Lists without random access and all other collections drop accepted elements through
            // the iterator, which must support remove.
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (!this.predicate.test(iterator.next())) continue;
                iterator.remove();
            }
        }
    }

    @Override
    public final boolean contains(Object object) {
        boolean found;
        Collection collection = this.delegate;
        // getClass makes a null delegate fail at once with a NullPointerException.
        collection.getClass();
        try {
            // A delegate that rejects the argument's type, or rejects null, counts as not
            // containing it instead of throwing.
            found = collection.contains(object);
        }
        catch (ClassCastException | NullPointerException throwable) {
            found = false;
        }
        // An element found in the delegate still counts only if the predicate accepts it.
        if (found) {
            return this.predicate.test(object);
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection c) {
        Iterator iterator = c.iterator();
        boolean found;
        // Stops at the first element that is not contained; an empty argument gives true.
        do {
            if (!iterator.hasNext()) {
                return true;
            }
            found = this.contains(iterator.next());
        } while (found);
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        return PermissionHelper.equalsImpl(this, object);
    }

    @Override
    public final int hashCode() {
        return PermissionHelper.hashCodeImpl(this);
    }

    @Override
    public final boolean isEmpty() {
        // Returns false at the first element the predicate accepts, so the view is empty only when
        // the delegate has no accepted element.
        Iterator iterator = this.delegate.iterator();
        int skipped = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (!this.predicate.test(element)) {
                ++skipped;
                continue;
            }
            if (skipped != -1) {
                return false;
            }
            break;
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        Iterator source = this.delegate.iterator();
        source.getClass();
        Predicate predicate = this.predicate;
        return new FilteringIterator(source, predicate);
    }

    @Override
    public final boolean remove(Object object) {
        // contains runs first, so a rejected element stays in the delegate even when it is present
        // there.
        return this.contains(object) && this.delegate.remove(object);
    }

    @Override
    public final boolean removeAll(Collection c) {
        Iterator iterator = this.delegate.iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            Object e = iterator.next();
            // An element is removed only when the predicate accepts it and the argument contains
            // it; changed reports whether anything was removed.
            if (!(this.predicate.test(e) && c.contains(e))) continue;
            iterator.remove();
            changed = true;
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection c) {
        Iterator iterator = this.delegate.iterator();
        boolean changed = false;
        while (iterator.hasNext()) {
            Object e = iterator.next();
            // Removes accepted elements that the argument lacks; rejected elements are kept
            // whatever the argument holds.
            if (!(this.predicate.test(e) && !c.contains(e))) continue;
            iterator.remove();
            changed = true;
        }
        return changed;
    }

    @Override
    public final int size() {
        // Counts with a full pass over the delegate on every call.
        int count = 0;
        for (Object object : this.delegate) {
            boolean accepted = this.predicate.test(object);
            if (!accepted) continue;
            ++count;
        }
        return count;
    }

    @Override
    public final Object[] toArray() {
        // Copies through the filtering iterator, so the array holds only accepted elements, in
        // delegate order.
        return Decibels.copyToList((AbstractIterator)this.iterator()).toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return Decibels.copyToList((AbstractIterator)this.iterator()).toArray(array);
    }
}
