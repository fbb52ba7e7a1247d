package unnamed;

/** Told when a native ad load finished with an ad or failed. */
public interface NativeLoadCallback {
    void onLoaded(LoadedAd ad);

    void onFailed();
}
