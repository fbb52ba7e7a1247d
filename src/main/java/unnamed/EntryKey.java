package unnamed;

/** Key of the keyed entry map (DelegatingListener kind 17): entries are removed by tag. */
public class EntryKey {
    public final String tag;

    public EntryKey(String tag) {
        this.tag = tag;
    }
}
