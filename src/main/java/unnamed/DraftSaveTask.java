package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Draft jobs of the audio editor. Kind 3 runs on the preview queue and writes the draft's JSON to
 * its folder. Kind 5 runs once the preview session for a newly imported draft is open: the draft
 * is opened on the main thread and the files that could not be read are reported.
 */
public final class DraftSaveTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final AudioProject draft;
    public final Object argument;
    public final byte kind;

    public DraftSaveTask(AudioEditorViewModel viewModel, AudioProject draft, Object argument, byte kind) {
        this.viewModel = viewModel;
        this.draft = draft;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioEditorViewModel vm = viewModel;
        if (kind == 3) {
            try {
                vm.draftStore.saveProject(draft.uuid, (String) argument);
            } catch (IOException e) {
                Log2.warn(e.getMessage());
            }
            return;
        }
        vm.mainHandler.post(() -> {
            vm.openDraft(draft);
            List failed = (List) argument;
            if (failed != null && !failed.isEmpty()) {
                vm.errorMessage.setValue(vm.appContext.getString(2131886292, AudioEditorViewModel.displayNames(failed)));
            }
        });
    }
}
