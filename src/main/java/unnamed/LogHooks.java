package unnamed;

import java.util.logging.Level;

/** Counts the log statements made, and how many were loggable. */
public final class LogHooks {
    public static final LogHooks instance = new LogHooks();

    public int statements;
    public int loggable;

    public synchronized void record(String loggerName, Level level, boolean isLoggable) {
        statements++;
        if (isLoggable) {
            loggable++;
        }
    }
}
