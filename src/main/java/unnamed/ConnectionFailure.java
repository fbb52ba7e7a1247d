package unnamed;

/** No connection could be made: no response arrived at all. */
public class ConnectionFailure extends NetworkFailure {
    public ConnectionFailure(Throwable cause) {
        initCause(cause);
    }
}
