/*
 * Exposes a zero default flag value, fixed in the static initializer.
 */
package unnamed;

public abstract class FlagDefaults {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        // Reading BaseFlagDefaults makes sure that class is initialized too.
        int baseFlags = BaseFlagDefaults.DEFAULT_FLAGS;
    }
}
