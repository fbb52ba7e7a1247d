package unnamed;

/** One stored key of the intern map (null once a weak key has been collected). */
public interface EntryArrayValue {
    Object getKey();
}
