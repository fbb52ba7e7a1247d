package unnamed;

/**
 * A {@link VoidCallback} that does nothing.
 */
public final class NoOpListener implements VoidCallback {

    /** Shared stateless instance. */
    public static final NoOpListener INSTANCE = new NoOpListener();

    /** Kind 10 names the image loader's cache files after their keys' hash codes. */
    public final byte kind;

    public NoOpListener() {
        this.kind = 0;
    }

    public NoOpListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void invoke() {}
}
