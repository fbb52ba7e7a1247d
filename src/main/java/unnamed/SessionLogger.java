/*
 * Records session outcomes while the loggingEnabled flag is on. onStop starts the recorder,
 * onStart submits it as a success, and onResult submits it as a failure with the reason text. The
 * same recorder instance is reused and submitted each time.
 */
package unnamed;

import android.content.Context;

public final class SessionLogger implements SessionStartListener, SessionObserver, ResultListener3 {
    public final RecordingSink listener;
    public final SessionRecorder recorder;

    public SessionLogger(Context context, RecordingSink recordingSink) {
        this.listener = recordingSink;
        // One recorder is made here and shared by every callback.
        this.recorder = SessionRecorder.create(context, 13);
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onResult(EventSink event) {
        if (((Boolean) FeatureFlags2.loggingEnabled.get()).booleanValue()) {
            // A failure keeps the reason's text as its detail.
            this.recorder.setDetail(event.getReason().toString());
            this.recorder.setSuccess(false);
            this.listener.submit(this.recorder);
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStop() {
        if (((Boolean) FeatureFlags2.loggingEnabled.get()).booleanValue()) {
            // This is the only place begin() is called, so a stop is expected before the next
            // outcome is submitted.
            this.recorder.begin();
        }
    }

    @Override
    public final void onStart() {
        if (((Boolean) FeatureFlags2.loggingEnabled.get()).booleanValue()) {
            this.recorder.setSuccess(true);
            this.listener.submit(this.recorder);
        }
    }
}
