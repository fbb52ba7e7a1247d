package unnamed;

/** The owner a result callback is registered for; EditorController keeps only the callback. */
public final class CallbackOwner {
}
