/*
 * Runs one editor job for a draft id on whichever thread executes it. Action 0 only updates the
 * busy holder; any other value loads the draft and renders it. Load failures are turned into
 * EditorException codes and reported through the view model instead of being thrown.
 */
package unnamed;

import com.admob.ads.editor.EditorException;

import java.io.IOException;

public final class DraftTask implements Runnable {

    public final byte action;
    public final EditorViewModel editor;
    public final String draftId;

    public DraftTask(EditorViewModel editor, String draftId, byte action) {
        this.action = action;
        this.editor = editor;
        this.draftId = draftId;
    }

    @Override
    public final void run() {
        String id = this.draftId;
        EditorViewModel model = this.editor;
        switch (this.action) {
            case 0: {
                model.busyHolder.update(id);
                return;
            }
            default: {
                try {
                    Project draft = model.storage.loadDraft(id);
                    if (draft == null) {
                        // The EditorException handler below catches this exception, so a missing
                        // draft is reported with code -20.
                        throw new EditorException(-20, "draft not found: ".concat(id));
                    }

                    model.openProject(draft);
                }
                catch (IOException e) {
                    model.reportError(new EditorException(-63, "cannot read the draft: " + e.getMessage(), e));
                }
                catch (EditorException e) {
                    model.reportError(e);
                }
                catch (IllegalStateException | LinkageError e) {
                    model.reportError(new EditorException(-4, "the editor engine cannot start: " + e, e));
                }
                return;
            }
        }
    }
}
