package unnamed;

/** One log statement being built: an optional cause and stack trace, then the message. */
public interface LogApi {
    LogApi withCause(Throwable cause);

    LogApi withStackTrace();

    void log(String message, Object[] args);
}
