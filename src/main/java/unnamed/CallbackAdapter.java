/*
 * Bridges a callback to an IntentFactory. A failure is converted with toError and reported, and
 * completion delivers the held InterstitialHolder. A null listener makes both callbacks do
 * nothing, and completion also does nothing when no holder was given.
 */
package unnamed;

public final class CallbackAdapter extends CallbackStub {
    public final IntentFactory listener;
    public final InterstitialHolder result;

    public CallbackAdapter(IntentFactory intentFactory, InterstitialHolder interstitialHolder) {
        this.listener = intentFactory;
        this.result = interstitialHolder;
    }

    @Override
    public final void onFailed(EventSink eventSink) {
        IntentFactory intentFactory = this.listener;
        if (intentFactory != null) {
            intentFactory.reportError(eventSink.toError());
        }
    }

    @Override
    public final void onCompleted() {
        IntentFactory intentFactory = this.listener;
        if (intentFactory != null) {
            InterstitialHolder interstitialHolder = this.result;
            if (interstitialHolder != null) {
                intentFactory.deliver(interstitialHolder);
            }
        }
    }
}
