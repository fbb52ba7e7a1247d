package unnamed;

/**
 * App-wide switches. enabled lets the video player lay its content out behind the system bars.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean enabled = true;
}
