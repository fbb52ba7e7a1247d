package unnamed;

/**
 * The audio editor's premium state. The purchase flow keeps it in the "key_ip" preference, which
 * callers read right after refresh; refresh makes sure the editor host that serves it is
 * installed.
 */
public final class ProState {
    private ProState() {
    }

    public static void refresh() {
        EditorHostRegistry.getHost();
    }
}
