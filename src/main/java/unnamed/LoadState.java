/*
 * Four load states: nothing loaded, loading, ready, or failed.
 */
package unnamed;

public enum LoadState {
   EMPTY,
   LOADING,
   READY,
   FAILED;
}
