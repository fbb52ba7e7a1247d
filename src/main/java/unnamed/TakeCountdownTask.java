package unnamed;

/**
 * The take recorder's countdown (kind 3), queued on the preview engine after the preview of the
 * draft was opened: when the countdown started at startMillis has run countdownMs, the preview
 * plays from the pre-roll start and finishTask starts the take. A take stopped meanwhile no
 * longer holds finishTask, which then does nothing.
 */
public final class TakeCountdownTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final PendingSeekTask finishTask;
    public final long startMillis;
    public final long countdownMs;
    public final byte kind;

    public TakeCountdownTask(AudioEditorViewModel viewModel, PendingSeekTask finishTask, long startMillis, long countdownMs, byte kind) {
        this.viewModel = viewModel;
        this.finishTask = finishTask;
        this.startMillis = startMillis;
        this.countdownMs = countdownMs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioEditorViewModel vm = viewModel;
        vm.mainHandler.postAtTime(() -> {
            if (vm.pendingSeekTick != finishTask) {
                return;
            }
            AudioProject draft = vm.activeDraft;
            if (draft != null && vm.playbackController.isSessionReady()) {
                vm.playbackController.play(vm.recordingOffsetUs, draft.totalLength());
            }
            finishTask.run();
        }, startMillis + countdownMs);
    }
}
