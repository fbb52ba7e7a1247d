package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A set of flagged owners. */
public final class FlagSet {
    private final Set<Object> flagged = ConcurrentHashMap.newKeySet();

    public boolean isSet(Object owner) {
        return owner != null && flagged.contains(owner);
    }

    public void set(Object owner, boolean on) {
        if (on) {
            flagged.add(owner);
        } else {
            flagged.remove(owner);
        }
    }
}
