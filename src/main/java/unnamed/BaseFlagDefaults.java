package unnamed;

/** The flag value FlagDefaults starts from. */
public abstract class BaseFlagDefaults {
    public static final int DEFAULT_FLAGS = 0;
}
