/*
 * Wraps a ProgressCallback so every lifecycle callback reaches it unchanged, and records analytics
 * for progress and completion.
 */
package unnamed;

/**
 * Forwards every callback to {@code delegate}; progress and completion
 * are also reported to {@code analytics}.
 */
public final class ForwardingListener implements PlaybackListener2 {

    public final ProgressCallback delegate;
    public final AnalyticsTracker analytics;

    public ForwardingListener(ProgressCallback delegate, AnalyticsTracker analytics) {
        this.delegate = delegate;
        this.analytics = analytics;
    }

    /**
     * Every progress update records ConfigFlag.flagEighteen; the delegate runs first, so if it
     * throws nothing is tracked.
     */
    @Override public void onProgress(int percent) {
        delegate.onProgress(percent);
        analytics.track(ConfigFlag.flagEighteen);
    }
    @Override public void onStart()    { delegate.onStart(); }
    /**
     * Completion is tracked as ExportEvents.complete after the delegate returns.
     */
    @Override public void onComplete() {
        delegate.onComplete();
        analytics.track(ExportEvents.complete);
    }
    @Override public void onError()    { delegate.onError(); }
    @Override public void onCreate()   { delegate.onCreate(); }
    @Override public void onStop()     { delegate.onStop(); }
    @Override public void onRestart()  { delegate.onRestart(); }
    @Override public void onPause()    { delegate.onPause(); }
    @Override public void onResume()   { delegate.onResume(); }
    @Override public void onSaveState(){ delegate.onSaveState(); }
    @Override public void onDestroy()  { delegate.onDestroy(); }
}
