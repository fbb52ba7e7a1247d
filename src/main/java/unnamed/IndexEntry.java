package unnamed;

/** One upload destination's entry: its id and its index in the client's list. */
public final class IndexEntry {
    public final int id;
    public final int index;

    public IndexEntry(int id, int index) {
        this.id = id;
        this.index = index;
    }
}
