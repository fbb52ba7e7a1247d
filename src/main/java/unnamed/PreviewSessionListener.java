/*
 * Keeps the preview controller in step with session callbacks. Frame timestamps update the
 * position only while not playing. Playback changes set the playing flag, tell the audio policy
 * about a stop, and start or cancel the refresh task. Errors are written into the callback target.
 */
package unnamed;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewAudioPolicy;
import com.admob.ads.editor.PreviewSession;

/** Forwards preview session events to the preview controller. */
public final class PreviewSessionListener implements PreviewSession.Listener {

    public final PreviewController owner;

    public PreviewSessionListener(PreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onFrameShown(long frameTimestampUs) {
        if (!Boolean.TRUE.equals(this.owner.playingState.getValue())) {
            this.owner.positionState.setValue(frameTimestampUs);
        }
    }

    @Override
    public void onPlaybackStateChanged(boolean playing) {
        this.owner.playingState.setValue(playing);

        if (!playing) {
            if (this.owner.audioPolicy != null) {
                this.owner.audioPolicy.playbackStopped();
            }
        }
        // A queued refreshTask is removed first, so at most one is pending. It is reposted while
        // playing; on a stop, the position is read from the session instead.
        this.owner.handler.removeCallbacks(this.owner.refreshTask);
        PreviewSession session = this.owner.previewSession;
        if (playing) {
            this.owner.handler.post(this.owner.refreshTask);
        } else if (session != null) {
            this.owner.positionState.setValue(session.getPosition());
        }
    }

    @Override
    public void onError(EditorException error) {
        ((SelectionState) this.owner.callback.target).setValue(error);
    }
}
