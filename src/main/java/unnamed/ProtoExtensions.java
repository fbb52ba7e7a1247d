package unnamed;

/** The extension registry a message is parsed with; empty knows no extensions. */
public final class ProtoExtensions {
    public static final ProtoExtensions empty = new ProtoExtensions();
    public static final ProtoExtensions shared = empty;

    private ProtoExtensions() {
    }
}
