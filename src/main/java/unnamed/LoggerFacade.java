package unnamed;

import java.util.logging.Logger;

/** A logger over a java.util.logging backend; NO_OP takes statements whose level is off. */
public final class LoggerFacade {
    public static final LogApi NO_OP = new LogApi() {
        @Override
        public LogApi withCause(Throwable cause) {
            return this;
        }

        @Override
        public LogApi withStackTrace() {
            return this;
        }

        @Override
        public void log(String message, Object[] args) {
        }
    };

    public final Logger backend;

    public LoggerFacade(Logger backend) {
        this.backend = backend;
    }
}
