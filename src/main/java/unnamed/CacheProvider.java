package unnamed;

/**
 * Provides an object on request, or null when there is none.
 */
public interface CacheProvider {
    Object get();
}
