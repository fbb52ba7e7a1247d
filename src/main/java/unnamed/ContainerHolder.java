package unnamed;

/** Gives a job the service container it works on. */
public final class ContainerHolder {
    public final Object container;

    public ContainerHolder(Object container) {
        this.container = container;
    }
}
