package unnamed;

/**
 * Tells a loader's own app listener that a load failed, on the loader's executor: kind 18 the
 * native loader's ad listener (first of its listener triple), kind 20 the interstitial loader's
 * primary listener. The helper is the ServiceHelper whose outerRef holds the loader. Kind 2 (the
 * directive loader's failure, DelegatingListener kind 24) logs the failure's message.
 */
public final class FailureTask implements Runnable {
    public final Object target;
    public final Object error;
    public final byte kind;

    public FailureTask(Object target, Object error, byte kind) {
        this.target = target;
        this.error = error;
        this.kind = kind;
    }

    public FailureTask(Object error, byte kind) {
        this(null, error, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                android.util.Log.w("Ads", "Directive load failed: " + error);
                return;
            }
            case 18: {
                NativeLoader loader = (NativeLoader) ((ServiceHelper) target).outerRef;
                AdFailureListener listener = (AdFailureListener) ((ValueTriple) loader.listenerHolder).first;
                if (listener != null) {
                    listener.onAdFailed((AdEvent) error);
                }
                return;
            }
            case 20: {
                AdFailureListener listener = ((InterstitialLoader) ((ServiceHelper) target).outerRef).listener;
                if (listener != null) {
                    listener.onAdFailed((AdEvent) error);
                }
                return;
            }
        }
    }
}
