package unnamed;

import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * One interstitial load: its steps build the request from the params and options (the triple);
 * the ads stand-in never fills, so the load ends in a no-fill failure.
 */
public final class InterstitialLoad {
    public final Object appModule;
    public final Object adModule;
    public final ValueTriple request;
    public final LoadStep step;

    public InterstitialLoad(Object appModule, Object adModule, ValueTriple request, LoadStep step) {
        this.appModule = appModule;
        this.adModule = adModule;
        this.request = request;
        this.step = step;
    }

    public ListenableFuture<Object> start() {
        SettableFuture<Object> result = SettableFuture.create();
        try {
            step.run();
            result.setException(new IllegalStateException("No fill."));
        } catch (Exception e) {
            result.setException(e);
        }
        return result;
    }
}
