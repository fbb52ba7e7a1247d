/*
 * Holds a boolean result with an optional cause, plus shared instances for plain true and false
 * results.
 */
package unnamed;

public final class Outcome {
    public static Outcome FALSE_INSTANCE;
    public static Outcome TRUE_INSTANCE;
    public final boolean flag;
    public final Throwable cause;

    static {
        // When PlatformFlags.USE_FAST_PATH is set, both shared instances stay null, so callers
        // cannot rely on them existing.
        if (PlatformFlags.USE_FAST_PATH) {
            FALSE_INSTANCE = null;
            TRUE_INSTANCE = null;
        } else {
            FALSE_INSTANCE = new Outcome(null, false);
            TRUE_INSTANCE = new Outcome(null, true);
        }
    }

    public Outcome(Throwable cause, boolean flag) {
        this.flag = flag;
        this.cause = cause;
    }
}
