package unnamed;

/** One upload of the event transport: where it goes, the log request it carries and its API key. */
public final class HttpRequest2 {
    public final Object url;
    public final Object body;
    public final Object apiKey;

    public HttpRequest2(java.net.URL url, Object body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
