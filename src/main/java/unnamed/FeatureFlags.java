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

    /** A measurement setting with its default value; get(appId) reads it for an app (or null). */
    public static final class Flag {
        private final Object defaultValue;

        Flag(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object get(Object appId) {
            return defaultValue;
        }
    }

    public static final Flag SGTM_ENABLED = new Flag(Boolean.FALSE);
    public static final Flag HUB_CONSENT = new Flag(Boolean.TRUE);
    public static final Flag BATCH_LIMIT = new Flag(10);
    public static final Flag MAX_RETRY = new Flag(10);
    public static final Flag BACKOFF_BASE = new Flag(15000L);
    public static final Flag BACKOFF_MAX = new Flag(3600000L);
    public static final Flag deferredDeepLink = new Flag(Boolean.FALSE);
}
