package unnamed;

/**
 * Tells a loader's app listener that a load failed: kind 21 the app-open listener, 22 the
 * interstitial's secondary listener, 23 the rewarded listener.
 */
public final class FailureCallbackTask implements Runnable {
    public final byte kind;
    public final ServiceHelper helper;
    public final AdEvent error;
    public final boolean fromCache;

    public FailureCallbackTask(byte kind, ServiceHelper helper, AdEvent error, boolean fromCache) {
        this.kind = kind;
        this.helper = helper;
        this.error = error;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        AdFailureListener listener;
        switch (kind) {
            case 21:
                listener = ((AppOpenLoader) helper.outerRef).listener;
                break;
            case 22:
                listener = ((InterstitialLoader) helper.outerRef).secondaryListener;
                break;
            default:
                listener = ((RewardedLoader) helper.outerRef).listener;
                break;
        }
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
