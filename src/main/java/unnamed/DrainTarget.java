package unnamed;

/** Takes the items drained from a queue. */
public interface DrainTarget {
    void accept(Object item);
}
