package unnamed;

/** The parts an interstitial load uses: its config, failure listener and the app and ad modules. */
public final class InterstitialComponents {
    public final Factory configRef;
    public final Factory failureListenerRef;
    public final Object appModule;
    public final Object adModule;

    public InterstitialComponents(Factory configRef, Factory failureListenerRef, Object appModule, Object adModule) {
        this.configRef = configRef;
        this.failureListenerRef = failureListenerRef;
        this.appModule = appModule;
        this.adModule = adModule;
    }
}
