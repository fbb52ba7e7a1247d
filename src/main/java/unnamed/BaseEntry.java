package unnamed;

/** Base of an entry that carries one int. */
public class BaseEntry {
    public final int key;

    public BaseEntry(int key) {
        this.key = key;
    }
}
