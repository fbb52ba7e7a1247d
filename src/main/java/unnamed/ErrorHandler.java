package unnamed;

/** Takes the answer to the deferred deep link request: its status, failure (or null) and body. */
public interface ErrorHandler {
    void onDeepLinkResponse(int status, Throwable error, byte[] response);
}
