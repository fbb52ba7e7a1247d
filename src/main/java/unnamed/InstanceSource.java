package unnamed;

/** Hands out one shared instance. */
public interface InstanceSource {
    Object get();
}
