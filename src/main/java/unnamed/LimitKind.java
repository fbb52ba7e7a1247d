package unnamed;

/**
 * Which free-tier limit an audio editor command ran into; the screen opens the paywall for it.
 */
public enum LimitKind {
    TRACKS
}
