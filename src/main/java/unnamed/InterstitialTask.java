package unnamed;

/** Run after an interstitial loaded: kind 1 tells the ad listener, kind 0 the secondary listener that loading completed. */
public final class InterstitialTask implements Runnable {
    public final ServiceHelper helper;
    public final byte kind;

    public InterstitialTask(ServiceHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        InterstitialLoader loader = (InterstitialLoader) helper.outerRef;
        if (kind == 1) {
            if (loader.listener != null) {
                loader.listener.onAdLoaded();
            }
        } else if (loader.secondaryListener != null) {
            loader.secondaryListener.onLoadComplete();
        }
    }
}
