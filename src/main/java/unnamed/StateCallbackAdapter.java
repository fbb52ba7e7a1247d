/*
 * Turns playback callbacks into EventSink dispatches. A click dispatches sgtmFlagSix each time,
 * and the first of load or load failure dispatches sgtmFlagSeven once, tracked by finished. A
 * failure also sets failed. All other callbacks do nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateCallbackAdapter implements PlaybackListener2 {
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final EventSink callback;

    public StateCallbackAdapter(EventSink callback) {
        this.callback = callback;
    }

    @Override
    public final void onClicked() {
        callback.dispatch(ConfigFlag.sgtmFlagSix);
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onFailedToLoad(int errorCode) {
        failed.set(true);
        // Only the first terminal event is reported.
        if (!finished.get()) {
            finished.set(true);
            callback.dispatch(ConfigFlag.sgtmFlagSeven);
        }
    }

    @Override
    public final void onLoaded() {
        // Loaded and failed share the finished flag, so whichever comes second dispatches nothing.
        if (!finished.get()) {
            finished.set(true);
            callback.dispatch(ConfigFlag.sgtmFlagSeven);
        }
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onMuted() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onEnded() {
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onOpened() {
    }
}
