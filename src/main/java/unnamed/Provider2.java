package unnamed;

/**
 * Provides an object each time it is asked.
 */
public interface Provider2 {
    Object provide();
}
