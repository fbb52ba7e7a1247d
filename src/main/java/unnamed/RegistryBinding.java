package unnamed;

/** Kind 9: ties a running load to the registry it was set up from. */
public final class RegistryBinding {
    public final ComponentRegistry registry;
    public final InterstitialLoad load;
    public final byte kind;

    public RegistryBinding(ComponentRegistry registry, InterstitialLoad load, byte kind) {
        this.registry = registry;
        this.load = load;
        this.kind = kind;
    }
}
