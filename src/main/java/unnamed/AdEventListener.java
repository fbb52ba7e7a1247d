package unnamed;

/** The events of an ad's life that a remote ad listener (IAdListener) reports. */
public interface AdEventListener {
    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdImpression();

    void onAdFailedToLoadWithError(AdEvent error);

    void onAdSwipeGestureClicked();
}
