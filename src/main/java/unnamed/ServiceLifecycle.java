package unnamed;

/** Something that can be stopped once it is no longer needed. */
public interface ServiceLifecycle {
    void stopIfActive();
}
