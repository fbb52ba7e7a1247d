package unnamed;

/** A rewarded ad request: the tag its load is reported under. */
public final class RewardedRequest {
    public final String requestTag;

    public RewardedRequest(String requestTag) {
        this.requestTag = requestTag;
    }
}
