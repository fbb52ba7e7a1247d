package unnamed;

/** An app-open ad request: the tag its load is reported under. */
public final class AppOpenRequest {
    public final String requestTag;

    public AppOpenRequest(String requestTag) {
        this.requestTag = requestTag;
    }
}
