/*
 * Holds shared configuration; task is read by MyApplication at start-up so the class loads early.
 */
package unnamed;

public final class ConfigHolder {
    public static final TaskHolder task = new TaskHolder();
    public static final ConfigHolder instance = new ConfigHolder();

    /** The ad SDK's feature flags. */
    public final FlagStore flags = new FlagStore();
}
