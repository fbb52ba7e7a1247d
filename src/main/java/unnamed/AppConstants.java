package unnamed;

public abstract class AppConstants {
    public static final int FLAG_NONE;

    // Loading this class also runs the startup hooks.
    static {
        FLAG_NONE = 0;
        StartupHooks.instance.run();
    }
}
