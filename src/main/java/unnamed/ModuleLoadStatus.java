package unnamed;

/** A load status; b is its code. */
public final class ModuleLoadStatus {
    public int b;
}
