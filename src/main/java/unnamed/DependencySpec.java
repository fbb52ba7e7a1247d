package unnamed;

/** One declared dependency of a component: its key, whether it is injected through a provider, and its type (2 for a set). */
public final class DependencySpec {
    public final ServiceKey key;
    public final byte type;
    public final boolean viaProvider;

    public DependencySpec(ServiceKey key, byte type, boolean viaProvider) {
        this.key = key;
        this.type = type;
        this.viaProvider = viaProvider;
    }
}
