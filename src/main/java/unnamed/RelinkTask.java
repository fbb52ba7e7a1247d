package unnamed;

/**
 * Relinks a clip to a picked file (TimelineEventObserver's picker result): the file is probed on
 * the view model's background queue, then imported in place of the clip's source on the main
 * thread, which asks the user first when the file differs (the view model's pending dialog).
 */
public final class RelinkTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final String uri;
    public final String clipId;
    public final byte kind;

    public RelinkTask(AudioEditorViewModel viewModel, String uri, String clipId, byte kind) {
        this.viewModel = viewModel;
        this.uri = uri;
        this.clipId = clipId;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioEditorViewModel vm = viewModel;
        // Probed as an import is, with its display name; a file that can't be read gives none.
        java.util.ArrayList files = vm.resolveClipsForImport(java.util.Collections.singletonList(uri), new java.util.ArrayList());
        AudioFile picked = files.isEmpty() ? null : (AudioFile) files.get(0);
        vm.mainHandler.post(() -> {
            vm.analysisRunning.set(Boolean.FALSE);
            if (picked == null) {
                vm.errorMessage.set(vm.appContext.getString(2131886292, uri));
            } else {
                vm.importClip(clipId, picked, false);
            }
        });
    }
}
