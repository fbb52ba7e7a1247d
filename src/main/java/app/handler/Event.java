package app.handler;

/**
 * An event that DispatchTask (kind 11) hands to a Dispatched receiver when run.
 */
public interface Event {
}
