package unnamed;

/** The ad request an event was logged for. */
public final class AdRequestInfo {
}
