package unnamed;

/** A loaded rewarded ad. */
public final class LoadedRewardedAd extends LoadedAd {
    public LoadedRewardedAd(Request request, Response response, Components components) {
        super(request, response, components);
    }
}
