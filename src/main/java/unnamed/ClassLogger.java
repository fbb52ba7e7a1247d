package unnamed;

import java.util.logging.Logger;

/** The java.util.logging logger of a class, made on first use. */
public final class ClassLogger {
    public final String name;
    public final byte kind;
    private volatile Logger logger;

    public ClassLogger(Class<?> type, byte kind) {
        this.name = type.getName();
        this.kind = kind;
    }

    public Logger get() {
        Logger current = logger;
        if (current == null) {
            synchronized (this) {
                current = logger;
                if (current == null) {
                    current = Logger.getLogger(name);
                    logger = current;
                }
            }
        }
        return current;
    }
}
