package unnamed;

/** Where a pooled message is to be delivered. */
public interface MessageTarget {
}
