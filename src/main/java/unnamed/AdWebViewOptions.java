package unnamed;

/** Options of a new ads web view. */
public final class AdWebViewOptions {
}
