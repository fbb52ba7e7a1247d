/*
 * Gives access to the single static EditorHost; the field is volatile so a host installed on one
 * thread is seen by readers on other threads.
 */
package unnamed;

public abstract class EditorHostRegistry {
    public static volatile EditorHostHolder installedHost;

    public static EditorHost getHost() {
        EditorHost editorHost = installedHost;
        if (editorHost != null) {
            return editorHost;
        }
        Log2.error("No EditorHost installed: call EditorHosts.install(...) in the app's Application.onCreate before an editor screen opens");
        return null;
    }
}
