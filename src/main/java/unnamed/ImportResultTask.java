package unnamed;

import java.io.File;
import java.util.List;

/**
 * Places a finished take on the timeline, on the main thread: the take's file is added at the
 * timeline position its TimeStamps give (the recording offset when none), on the track the take
 * was recorded for, named after the take; the take flow then ends, with an error when the file
 * could not be read.
 */
public final class ImportResultTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final List clips;
    public final File file;
    public final List failures;
    public final TimeStamps timeStamps;
    public final long offset;
    public final String name;

    public ImportResultTask(AudioEditorViewModel viewModel, List clips, File file, List failures, TimeStamps timeStamps, long offset, String name) {
        this.viewModel = viewModel;
        this.clips = clips;
        this.file = file;
        this.failures = failures;
        this.timeStamps = timeStamps;
        this.offset = offset;
        this.name = name;
    }

    @Override
    public final void run() {
        AudioEditorViewModel vm = viewModel;
        if (vm.released) {
            return;
        }
        vm.tempFiles.remove(file);
        if (clips.isEmpty()) {
            vm.stopTakeRecording(vm.appContext.getString(2131886520));
            return;
        }
        long position = timeStamps != null && timeStamps.timeUs >= 0L ? timeStamps.timeUs : offset;
        String[] result = new String[1];
        vm.runCommand(R.string.command_add_clips, null, new AddClipsCommand(name, Math.max(0L, position), clips, result));
        vm.stopTakeRecording(null);
        if (result[0] != null) {
            vm.selectClip(result[0]);
        }
    }
}
