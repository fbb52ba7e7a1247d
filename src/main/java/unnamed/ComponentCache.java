package unnamed;

/** Keeps the components of the load in progress, if any. */
public final class ComponentCache {
    private Object current;

    public synchronized Object current() {
        return current;
    }

    public synchronized void set(Object components) {
        current = components;
    }
}
