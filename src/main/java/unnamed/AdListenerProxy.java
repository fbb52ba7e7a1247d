package unnamed;

/** Forwards a loaded ad's events to the app's ad listener. */
public interface AdListenerProxy extends AdFailureListener {
    void onAdLoaded();
}
