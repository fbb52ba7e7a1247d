package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Starts the take once the countdown (or the pre-roll) is over: records into the take file at the
 * project's sample rate from the playhead, and starts the level ticks. A recorder that fails to
 * start ends the take with its message.
 */
public final class PendingSeekTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final File takeFile;
    public final long preRollUs;
    public final byte kind;

    public PendingSeekTask(AudioEditorViewModel viewModel, File takeFile, long preRollUs, byte kind) {
        this.viewModel = viewModel;
        this.takeFile = takeFile;
        this.preRollUs = preRollUs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioEditorViewModel vm = viewModel;
        if (vm.pendingSeekTick != this || vm.released) {
            return;
        }
        vm.pendingSeekTick = null;
        vm.mainHandler.removeCallbacks(vm.clipTick);
        int sampleRate = vm.activeDraft != null ? vm.activeDraft.sampleRate : 48000;
        WavRecorder recorder = new WavRecorder(vm.appContext, takeFile, sampleRate);
        try {
            recorder.start();
        } catch (IOException e) {
            vm.stopTakeRecording(e.getMessage());
            return;
        }
        // The clock time that goes with recordingStartUs, which the take's placement counts from.
        vm.recordingPauseNanos = System.nanoTime();
        vm.recordingStartUs = vm.playbackController.getPosition() + preRollUs;
        vm.activeRecording = recorder;
        vm.mainHandler.post(vm.seekTick);
    }
}
