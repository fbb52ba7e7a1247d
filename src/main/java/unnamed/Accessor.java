package unnamed;

/** Takes a snapshot of the object it wraps. */
public interface Accessor {
    Object createSnapshot();
}
