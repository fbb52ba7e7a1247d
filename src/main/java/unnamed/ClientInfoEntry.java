package unnamed;

/** A client-info entry. */
public final class ClientInfoEntry {
}
