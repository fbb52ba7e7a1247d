package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Background part of adding files to an open audio project: probes the picked files, then hands
 * them to TaskRunnable5 kind 2 on the main thread, which adds them on the track at the position.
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
        vm.mainHandler.post(new TaskRunnable5(vm, files, trackId, position, failed, (byte) 2));
    }
}
