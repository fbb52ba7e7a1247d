package unnamed;

/** A key under which a session is kept in a controller's payload map. */
public final class SessionKey {
}
