/*
 * Forwards a few callbacks to two optional collaborators. Ad events go to the ad handler, while
 * generic events and pause go to the playback controller. Resume, start, stop and progress do
 * nothing, and each forward is skipped while its target field is null.
 */
package unnamed;

public final class InteractionListener extends BaseCallback {
    public PlaybackController controller;
    public AdHandler adHandler;

    @Override
    public final void onResume() {
    }

    @Override
    public final void onAdEvent(EventInfo info) {
        AdHandler handler = this.adHandler;
        if (handler != null) {
            handler.handleAdEvent();
        }

    }

    @Override
    public final void onEvent(EventSink sink) {
        PlaybackController playbackController = this.controller;
        if (playbackController != null) {
            // The sink is acknowledged only when a controller is set, and before that controller
            // handles the event.
            sink.acknowledge();
            playbackController.handleEvent();
        }

    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onPause() {
        PlaybackController playbackController = this.controller;
        if (playbackController != null) {
            playbackController.pause();
        }

    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
    }
}
