package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The value kept for one EntryKey in the keyed entry map. */
public final class EntryValue {
    public final EntryKey key;
    public final List items = new ArrayList<>();

    public EntryValue(EntryKey key) {
        this.key = key;
    }
}
