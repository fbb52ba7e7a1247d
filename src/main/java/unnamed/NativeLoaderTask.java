package unnamed;

/** Run on the native loader's background executor after a load: kind 1 tells the ad listener the ad loaded. */
public final class NativeLoaderTask implements Runnable {
    public final ServiceHelper helper;
    public final byte kind;

    public NativeLoaderTask(ServiceHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        NativeLoader loader = (NativeLoader) helper.outerRef;
        AdListenerProxy listener = (AdListenerProxy) ((ValueTriple) loader.listenerHolder).first;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
