package unnamed;

/** Told when an ad load finished with an ad or failed. */
public interface AdLoadCallback {
    void onLoaded(LoadedAd ad);

    void onFailed();
}
