package unnamed;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/** A log statement at one level, written to the facade's backend. */
public final class LevelContext implements LogApi {
    public final LoggerFacade logger;
    public final Level level;
    private Throwable cause;
    private boolean withStackTrace;

    public LevelContext(LoggerFacade logger, Level level) {
        this.logger = logger;
        this.level = level;
    }

    @Override
    public LogApi withCause(Throwable cause) {
        this.cause = cause;
        return this;
    }

    @Override
    public LogApi withStackTrace() {
        this.withStackTrace = true;
        return this;
    }

    @Override
    public void log(String message, Object[] args) {
        LogRecord record = new LogRecord(level, message);
        record.setParameters(args);
        record.setLoggerName(logger.backend.getName());
        Throwable thrown = cause;
        if (withStackTrace) {
            Throwable site = new Throwable("stack trace of the log call");
            if (thrown != null) {
                site.initCause(thrown);
            }
            thrown = site;
        }
        record.setThrown(thrown);
        logger.backend.log(record);
    }
}
