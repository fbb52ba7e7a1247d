package unnamed;

/** The parameters of one ad request: the ad unit and its request. */
public final class AdRequestParams {
    public final String adUnitId;
    public final Object request;

    public AdRequestParams(String adUnitId, Object request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }
}
