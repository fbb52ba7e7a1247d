package unnamed;

/** A loaded interstitial ad. */
public final class InterstitialAd extends LoadedAd {
    public InterstitialAd(Request request, Response response, Components components) {
        super(request, response, components);
    }
}
