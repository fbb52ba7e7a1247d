package unnamed;

/** Told when a script engine reference is turned down. */
public interface ReferenceCallback {
    void rejectJsReference();
}
