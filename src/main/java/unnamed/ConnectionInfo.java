package unnamed;

/** The network connection (type and mobile subtype) a log event was recorded on. */
public abstract class ConnectionInfo {
}
