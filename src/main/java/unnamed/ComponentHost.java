package unnamed;

/** Holds the component registry an ad load gets its parts from. */
public class ComponentHost {
    public final Object registry;

    public ComponentHost(Object registry) {
        this.registry = registry;
    }
}
