package unnamed;

/** Provides the one object it was given, the application context in the components that use it. */
public final class ContextHolder implements Provider3 {
    public final Object value;

    public ContextHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
