/*
 * Declares getData, which returns an ap0, and fetch, which takes a cv0 transform and a u00
 * continuation.
 */
package unnamed;

public interface DataFetcher {

    ap0 getData();

    Object fetch(cv0 transform, u00 continuation);
}
