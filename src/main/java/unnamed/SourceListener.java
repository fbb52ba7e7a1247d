/*
 * Forwards playback events to a RequestSession through its LifecycleGuard and ignores all other
 * events. A load with a non-blank URL starts the session's load action once. A stop launches one
 * export action, and the first end or error launches another. The guard's started flag together
 * with this listener's called flag keeps both the start and the finish to at most one run each.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SourceListener implements PlaybackListener2, PlaybackEvents {

    public final LifecycleGuard holder;
    public final MediaRequest request;
    /**
     * Set on the first end or error, so finish() does its work once even when both events arrive.
     */
    public final AtomicBoolean called = new AtomicBoolean(false);

    public SourceListener(LifecycleGuard h, MediaRequest request) {
        this.holder = h;
        this.request = request;
    }

    @Override public final void onLoad() {
        String url = this.request.url;
        if (IntentFactory.isBlank(url)) {
            this.holder.getClass();
            return;
        }
        LifecycleGuard h = this.holder;
        // getAndSet claims the start atomically, so repeated or concurrent loads launch the load
        // action only once, and only while the guard is registered.
        if (h.registered.get() && !h.started.getAndSet(true)) {
            RequestSession s = h.owner;
            url.getClass();
            QueryHelper.launch(s.canAccess, s.timer, new LoadAction(s, url, null, (byte) 18));
        }
    }

    @Override public final void onPrepared() {}

    @Override public final void onPlay() {}

    @Override public final void onEnd() {
        finish();
    }

    @Override public final void onError(int errorCode) {
        finish();
    }

    @Override public final void onStop() {
        LifecycleGuard h = this.holder;
        if (h.started.get()) {
            RequestSession s = h.owner;
            // A stop leaves started set, so a later end or error can still launch the finishing
            // action.
            QueryHelper.launch(s.canAccess, s.timer, new ExportSuspendLambda(s, null, (byte) 1));
        }
    }

    @Override public final void onClose() {}

    @Override public final void onReset() {}

    @Override public final void onSkip() {}

    @Override public final void onFocus() {}

    @Override public final void onShown() {}

    @Override public final void onHidden() {}

    public final void finish() {
        if (!this.called.getAndSet(true)) {
            LifecycleGuard h = this.holder;
            // Clearing started here means any stop that arrives after the finish launches nothing.
            if (h.started.getAndSet(false)) {
                RequestSession s = h.owner;
                QueryHelper.launch(s.canAccess, s.timer, new ExportSuspendLambda(s, null, (byte) 2));
            }
        }
    }
}
