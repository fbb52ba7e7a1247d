/*
 * Returns the elements of several inner iterables one after another. It walks the parts of a
 * CompositeSource through a slice bounded by 0 and the parts size, and opens each part's iterator
 * once the current one runs out.
 */
package unnamed;

public final class FlatteningIterator extends BaseIterator {

    public final SliceIterator outerIterator;
    public BaseIterator currentIterator;

    public FlatteningIterator(CompositeSource source) {
        super((byte) 4);
        ArrayListView parts = source.parts;
        int size = parts.size;
        this.outerIterator = new ArraySlice(parts.elements, 0, size).listIterator(0);
        this.currentIterator = EmptyIterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return this.currentIterator.hasNext() || this.outerIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.currentIterator.hasNext()) {
            this.currentIterator = ((IterableSource) this.outerIterator.next()).openIterator();
        }

        return this.currentIterator.next();
    }
}
