package unnamed;

/** Provides one fixed object, given when it was made. */
public final class ExecutorProvider implements Provider2 {
    public final Object value;

    private ExecutorProvider(Object value) {
        this.value = value;
    }

    public static ExecutorProvider of(Object value) {
        return new ExecutorProvider(value);
    }

    @Override
    public Object provide() {
        return value;
    }
}
