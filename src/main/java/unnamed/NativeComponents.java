package unnamed;

/** The parts a native ad load uses: its config and failure listener, each made on demand. */
public final class NativeComponents {
    public final Factory configRef;
    public final Factory failureListenerRef;

    public NativeComponents(Factory configRef, Factory failureListenerRef) {
        this.configRef = configRef;
        this.failureListenerRef = failureListenerRef;
    }
}
