package unnamed;

/** A log entry. */
public final class LogEntry {
}
