package unnamed;

/**
 * The ad SDK's process-wide services. state tells whether the SDK settings have been loaded.
 */
public final class AppServices {
    public static final AppServices instance = new AppServices();

    public final State state = new State();
    public final Reporter crashReporter = new Reporter();
    public final Util util = new Util();

    /** Records the SDK's own failures in the log; sampled ones only some of the time. */
    public static final class Reporter {
        private final java.util.Random random = new java.util.Random();

        public void record(String where, Throwable error) {
            android.util.Log.e("Ads", where, error);
        }

        /** Records about one failure in a hundred. */
        public void recordSampled(String where, Throwable error) {
            if (random.nextInt(100) == 0) {
                record(where, error);
            }
        }
    }

    /** URL and device helpers of the SDK. */
    public static final class Util {
        /** A conversion ping URL. */
        public boolean isTrackedUrl(String url) {
            return url != null && url.contains("/pagead/conversion/");
        }

        /** An ad click URL. */
        public boolean isSecondaryTrackedUrl(String url) {
            return url != null && url.contains("/aclk?");
        }

        /** "manufacturer model; Android release; app version" of this device. */
        public String describeDevice(android.content.Context context, String versionName) {
            return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "; Android "
                    + android.os.Build.VERSION.RELEASE + "; " + context.getPackageName() + " " + versionName;
        }
    }

    /** The SDK's loaded state. */
    public static final class State {
        private final Store store = new Store();

        public Store store() {
            return store;
        }
    }

    /** Where the SDK keeps what it has loaded. */
    public static final class Store {
        private final Settings settings = new Settings();

        public Settings settings() {
            return settings;
        }
    }

    /** The SDK settings; ready once they have been fetched. */
    public static final class Settings {
        public volatile boolean ready;
    }
}
