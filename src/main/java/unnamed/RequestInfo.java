package unnamed;

/** What the measurement service is told about the calling app: its id and the time of the request. */
public final class RequestInfo {
    public final String appId;
    public long eventTime;

    public RequestInfo(String appId) {
        this.appId = appId;
    }
}
