package unnamed;

/** The source a log entry is built for. */
public final class LogEntrySource {
}
