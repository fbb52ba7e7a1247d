package app.ads;

/**
 * Loads the native library "lme" once, when the class is first initialized, and holds a label and
 * two flags.
 */
public final class NativeLoader {
    static {
        System.loadLibrary("lme");
    }

    public String label;
    public boolean enabled;
    public boolean loaded;
}
