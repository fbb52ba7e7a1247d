package unnamed;

/** The entry of a module in the module map. */
public final class ConfigModuleEntry {
    public ConfigModule a;
}
