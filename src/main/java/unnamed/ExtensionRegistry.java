package unnamed;

/** The registry of message extensions; c is the empty one. */
public final class ExtensionRegistry {
    public static final ExtensionRegistry c = new ExtensionRegistry();
}
