package unnamed;

/** The ad SDK's components; interstitial holds the parts of an interstitial load (InterstitialComponents). */
public final class ComponentRegistry {
    public final Object interstitial;

    public ComponentRegistry(InterstitialComponents interstitial) {
        this.interstitial = interstitial;
    }
}
