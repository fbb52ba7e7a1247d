/*
 * Pairs an int tag with a value and passes the other int to BaseEntry.
 */
package unnamed;

public final class TaggedValue extends BaseEntry {
    public final Object value;
    public final int tag;

    public TaggedValue(int i, int i2, Object obj) {
        super(i2);
        this.value = obj;
        this.tag = i;
    }
}
