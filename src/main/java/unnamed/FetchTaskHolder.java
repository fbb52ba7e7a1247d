package unnamed;

/**
 * The installation that config fetches are made for.
 */
public interface FetchTaskHolder {
}
