package unnamed;

import java.util.concurrent.Executor;

/** Loads interstitial ads; pendingLoad is the load in progress. */
public final class InterstitialLoader {
    public final Executor executor;
    public final TraceSink traceSink;
    public final AdListenerProxy listener;
    public final RewardedListener secondaryListener;
    public Object pendingLoad;

    public InterstitialLoader(Executor executor, TraceSink traceSink, AdListenerProxy listener, RewardedListener secondaryListener) {
        this.executor = executor;
        this.traceSink = traceSink;
        this.listener = listener;
        this.secondaryListener = secondaryListener;
    }
}
