package unnamed;

/** The preview controller's listener while no view model listens: ignores every report. */
public final class StackProbeSupport implements PlaybackListener {
    public final byte kind;

    public StackProbeSupport(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onPlaybackChanged(boolean playing) {
    }

    @Override
    public void onDecodeFinished() {
    }
}
