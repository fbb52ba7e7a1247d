package unnamed;

/** A project id of an {@link Option} with the number it sorts by (its last-modified time). */
public final class CountedItem {
    public final Option option;
    public final String id;
    public final long count;

    public CountedItem(Option option, String id, long count) {
        this.option = option;
        this.id = id;
        this.count = count;
    }
}
