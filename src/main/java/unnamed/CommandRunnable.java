package unnamed;

/**
 * Small jobs of the audio editor. Kind 16 runs on the main handler and reports a failed draft load
 * (message and FAILED state); kind 11 runs on the preview clock's executor and drops the opened
 * sources after a source file was relinked, so the next preview opens the new file.
 */
public final class CommandRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public CommandRunnable(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 16) {
            AudioEditorViewModel vm = (AudioEditorViewModel) target;
            vm.errorMessage.setValue(((Exception) argument).getMessage());
            vm.draftState.setValue(LoadState.FAILED);
            return;
        }
        PlaybackClock clock = (PlaybackClock) target;
        if (!clock.released) {
            clock.dropSources();
        }
    }
}
