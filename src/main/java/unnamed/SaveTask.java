/*
 * Runs one of two actions on the editor view model for a project. Mode 0 stores the project's uuid
 * in savedState under "draft", and any other mode passes the project to openDraft.
 */
package unnamed;

import java.util.HashSet;

public final class SaveTask implements Runnable {
    public final byte mode;
    public final AudioEditorViewModel owner;
    public final AudioProject message;

    /**
     * The mode comes last in the constructor, yet it alone decides what run does.
     */
    public SaveTask(AudioEditorViewModel viewModel, AudioProject project, byte action) {
        this.mode = action;
        this.owner = viewModel;
        this.message = project;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte action = this.mode;
        AudioProject project = this.message;
        AudioEditorViewModel viewModel = this.owner;
        switch (action) {
            case 0:
                HashSet set = AudioEditorViewModel.undoableActionIds;
                viewModel.savedState.put("draft", project.uuid);
                break;
            default:
                HashSet otherSet = AudioEditorViewModel.undoableActionIds;
                viewModel.openDraft(project);
                break;
        }
    }
}
