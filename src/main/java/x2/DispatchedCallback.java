package x2;

/**
 * A callback that DispatchTask (kind 10) hands to its Dispatched target when run.
 */
public interface DispatchedCallback {
}
