package unnamed;

/** A part of the measurement service; container is the ServiceContainer that owns it. */
public class ComponentBase {
    public final Object container;

    public ComponentBase(Object container) {
        this.container = container;
    }
}
