package unnamed;

import java.util.logging.Logger;

/** The shared logger of the background jobs. */
public final class LogHolder {
    public static final LoggerFacade logger = new LoggerFacade(Logger.getLogger("unnamed.TaskRunner"));

    private LogHolder() {
    }
}
