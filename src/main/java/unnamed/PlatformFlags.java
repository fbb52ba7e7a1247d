package unnamed;

/** Platform switches read once at class load. */
public final class PlatformFlags {
    public static boolean USE_FAST_PATH;
}
