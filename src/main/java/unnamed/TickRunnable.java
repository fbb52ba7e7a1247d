package unnamed;

/**
 * Repeating ticks of take recording on the main handler. Kind 0 publishes the running take's
 * level and length while a recorder is active; kind 1 publishes the seconds left of the
 * pre-record countdown while a take is pending.
 */
public final class TickRunnable implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final byte kind;

    public TickRunnable(AudioEditorViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioEditorViewModel vm = viewModel;
        if (vm.released) {
            return;
        }
        if (kind == 0) {
            WavRecorder recorder = vm.activeRecording;
            if (recorder != null) {
                vm.takeRecording.setValue(new TakeProgress(false, recorder.peakLevel, 0, recorder.bytesWritten * 1000000L / recorder.sampleRate));
                vm.mainHandler.postDelayed(this, 50L);
            }
        } else if (vm.pendingSeekTick != null) {
            vm.takeRecording.setValue(new TakeProgress(false, 0.0F, Math.max(1, vm.getCountdownSeconds()), 0L));
            vm.mainHandler.postDelayed(this, 100L);
        }
    }
}
