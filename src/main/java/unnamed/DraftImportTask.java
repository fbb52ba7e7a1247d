package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Background part of adding files to an open audio project: probes the picked files, then on the
 * main thread adds them one after another on the track at the position as one import command.
 */
public final class DraftImportTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final List uris;
    public final String trackId;
    public final long position;

    public DraftImportTask(AudioEditorViewModel viewModel, List uris, String trackId, long position) {
        this.viewModel = viewModel;
        this.uris = uris;
        this.trackId = trackId;
        this.position = position;
    }

    @Override
    public final void run() {
        AudioEditorViewModel vm = viewModel;
        ArrayList failed = new ArrayList();
        ArrayList files = vm.resolveClipsForImport(uris, failed);
        vm.mainHandler.post(() -> {
            vm.analysisRunning.setValue(Boolean.FALSE);
            if (!files.isEmpty()) {
                vm.runCommand(2131887672, null, project -> {
                    long at = position;
                    for (Object file : files) {
                        project.addAsset((AudioFile) file, trackId, at, 0L);
                        at += ((AudioFile) file).durationUs;
                    }
                });
            }
            if (!failed.isEmpty()) {
                vm.errorMessage.setValue(vm.appContext.getString(2131886292, AudioEditorViewModel.displayNames(failed)));
            }
        });
    }
}
