/*
 * The editor host the app installs at start-up; EditorHostRegistry hands it to the editor
 * screens.
 */
package unnamed;

public interface EditorHost {
}
