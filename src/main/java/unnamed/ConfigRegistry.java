package unnamed;

/** The registry of config values; touching INSTANCE makes sure it is set up. */
public final class ConfigRegistry {
    public static final ConfigRegistry INSTANCE = new ConfigRegistry();
}
