/*
 * Mutable record of one request's load flags, session id, update time and result.
 */
package unnamed;

public final class RequestState {
    public boolean isLoaded = false;
    public boolean isReady = false;
    public long lastUpdated = 0;
    public String sessionId;
    public RequestResult result = null;

    public RequestState() {
    }
}
