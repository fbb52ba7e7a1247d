/*
 * When a message bar is removed, drops the editor's snackbar reference only if it still points to
 * that bar, leaving newer bars untouched.
 */
package unnamed;

import editorkit.videoeditor.EditorActivity;

public final class EditorSelectionClearer extends RemovalListener {
    public final EditorActivity editor;

    public EditorSelectionClearer(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onItemRemoved(BaseMessageBar source, int index) {
        var snackbar = (MessageBar) source;
        EditorActivity editor = this.editor;
        if (editor.snackbar == snackbar) {
            editor.snackbar = null;
        }
    }
}
