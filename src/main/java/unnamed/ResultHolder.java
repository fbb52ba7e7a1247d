/*
 * Immutable holder for a request's info, callback, extras and status code, exposing three of them
 * through the ResultBase getters, while the callback is read directly from its public field.
 */
package unnamed;

public final class ResultHolder extends ResultBase {
    public final RequestInfo requestInfo;
    public final ResultCallback callback;
    public final KeyAlgorithm extras;
    public final Integer statusCode;

    public ResultHolder(RequestInfo requestInfo, ResultCallback callback, KeyAlgorithm extras, Integer statusCode) {
        this.requestInfo = requestInfo;
        this.callback = callback;
        this.extras = extras;
        this.statusCode = statusCode;
    }

    @Override
    public final Integer getStatusCode() {
        // Returned exactly as given, so a null status code stays null.
        return this.statusCode;
    }

    @Override
    public final KeyAlgorithm getExtras() {
        return this.extras;
    }

    @Override
    public final RequestInfoBase getRequestInfo() {
        return this.requestInfo;
    }
}
