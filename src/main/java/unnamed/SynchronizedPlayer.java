/*
 * Wraps an AudioPlayerCore and forwards each query and parameter change to it, but every call
 * first goes through guard.awaitOpen. The constructor opens the guard in a finally block, so the
 * guard is opened even when building the core throws. getCurrentTrack, prepare and release call
 * core.checkState; prepare and release do nothing else.
 */
package unnamed;

public final class SynchronizedPlayer extends BaseAudioNode {
    public final AudioPlayerCore core;
    public final AccessGuard guard = new AccessGuard();

    public SynchronizedPlayer(PlaybackContext context) {
        super((byte) 5);
        try {
            // The core is handed this wrapper while the wrapper is still being built. The guard
            // only opens after this line, in the finally block.
            this.core = new AudioPlayerCore(context, this);
        } finally {
            guard.open();
        }
    }

    @Override
    public final int getChannelCount() {
        guard.awaitOpen();
        return core.getChannelCount();
    }

    @Override
    public final int getSampleRate() {
        guard.awaitOpen();
        return core.getSampleRate();
    }

    public final TrackHandle getCurrentTrack() {
        guard.awaitOpen();
        AudioPlayerCore core = this.core;
        core.checkState();
        // Read from the core's playback info after checkState. The cast fails if the selected
        // track is not a TrackHandle.
        return (TrackHandle) core.playbackInfo.trackSelection.track;
    }

    public final long getPosition() {
        guard.awaitOpen();
        return core.getPosition();
    }

    public final long getLoopStart() {
        guard.awaitOpen();
        return core.getLoopStart();
    }

    public final long getLoopEnd() {
        guard.awaitOpen();
        return core.getLoopEnd();
    }

    public final boolean isLooping() {
        guard.awaitOpen();
        return core.isLooping();
    }

    public final int getQueueSize() {
        guard.awaitOpen();
        return core.getQueueSize();
    }

    @Override
    public final void setParameter(int id, long value) {
        guard.awaitOpen();
        core.setParameter(id, value);
    }

    @Override
    public final int getState() {
        guard.awaitOpen();
        return core.getState();
    }

    @Override
    public final int getMode() {
        guard.awaitOpen();
        return core.getMode();
    }

    @Override
    public final boolean isReady() {
        guard.awaitOpen();
        return core.isReady();
    }

    @Override
    public final void prepare() {
        guard.awaitOpen();
        core.checkState();
    }

    @Override
    public final void release() {
        guard.awaitOpen();
        core.checkState();
    }

    @Override
    public final AudioOutput getOutput() {
        guard.awaitOpen();
        return core.getOutput();
    }
}
