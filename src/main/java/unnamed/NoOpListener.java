package unnamed;

/**
 * A {@link VoidCallback} that does nothing.
 */
public final class NoOpListener implements VoidCallback {

    /** Shared stateless instance. */
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public void invoke() {}
}
