package unnamed;

import android.os.RemoteException;

/**
 * Helper class to manage video playback within a [VideoHolder].
 */
public final class VideoPlaybackHelper {
    public final VideoHolder controller;

    public VideoPlaybackHelper(VideoHolder videoHolder) {
        this.controller = videoHolder;
    }

    /**
     * Notifies the lifecycle callbacks of the holder's video controller, if there are any.
     */
    public final void startPlayback() {
        IVideoController videoController = this.controller.getVideoController();
        VideoLifecycleProxy videoLifecycleProxy = null;
        if (videoController != null) {
            try {
                videoLifecycleProxy = videoController.getController();
            } catch (RemoteException e) {
                // Ignore remote exceptions
            }
        }

        if (videoLifecycleProxy == null) {
            return;
        }
        try {
            videoLifecycleProxy.notifyStart();
        } catch (RemoteException e2) {
            ErrorLogger.log(5);
        }
    }
}
