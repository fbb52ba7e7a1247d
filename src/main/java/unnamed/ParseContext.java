package unnamed;

/**
 * The registers a schema's array parser returns values through while it decodes a message from
 * bytes: the last int, long and object read, and the extensions to look fields up in.
 */
public final class ParseContext {
    public int int1;
    public long long1;
    public Object object1;
    public final ExtensionContext extensionRegistry;

    public ParseContext(ExtensionContext extensionRegistry) {
        this.extensionRegistry = extensionRegistry;
    }
}
