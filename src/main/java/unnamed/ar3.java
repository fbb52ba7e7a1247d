package unnamed;

/** A preloaded billing value. */
public final class ar3 {
}
