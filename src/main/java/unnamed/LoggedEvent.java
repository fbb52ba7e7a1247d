package unnamed;

/** An event reported through a logger. */
public final class LoggedEvent {
}
