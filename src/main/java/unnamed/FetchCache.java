package unnamed;

/**
 * The analytics cache whose user properties go along with a config fetch.
 */
public interface FetchCache {
}
