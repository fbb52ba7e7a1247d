package unnamed;

/** Holds the resource that a ForwardingHandle releases. */
public class ReleaseTarget {
    public ReleasableResource inner;
}
