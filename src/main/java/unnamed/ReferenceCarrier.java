package unnamed;

/**
 * Shared markers: DEFAULT is the renderer builder's default carrier; STRONG_HELPER and
 * WEAK_HELPER tell the intern map to hold its keys strongly or weakly.
 */
public final class ReferenceCarrier {
    public static final ReferenceCarrier DEFAULT = new ReferenceCarrier();
    public static final ReferenceCarrier STRONG_HELPER = new ReferenceCarrier();
    public static final ReferenceCarrier WEAK_HELPER = new ReferenceCarrier();
}
