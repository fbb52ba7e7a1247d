package unnamed;

/** The version information of an ads web view. */
public final class AdsVersionInfo {
}
