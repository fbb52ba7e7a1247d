/*
 * Holds an optional Task whose string form serves as the text; clear() drops it.
 */
package unnamed;

public final class TextEditorState extends TaskRunner {
    public Task document;

    @Override
    public final void clear() {
        this.document = null;
    }

    @Override
    public final String getText() {
        Task task = this.document;
        // Without a task an empty string is returned instead of null.
        if (task == null) {
            return "";
        }
        return task.toString();
    }
}
