package unnamed;

/**
 * App-wide switches. enabled lets the video player lay its content out behind the system bars.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean enabled = true;
    // Whether ad load and signal traces go to a LoadReporter; read by ServiceHelper.
    public static final java.util.function.Supplier<Object> adLoadReporting = () -> Boolean.FALSE;
    public static final java.util.function.Supplier<Object> signalReporting = () -> Boolean.FALSE;
}
