package unnamed;

/**
 * The outcome of a config fetch: status 0 fetched from the backend, 1 no change, 2 local storage
 * used; the template and etag come with a backend answer.
 */
public final class FetchResponse {
    public final int status;
    public final FetchTemplateInfo template;
    public final String etag;

    public FetchResponse(int status, FetchTemplateInfo template, String etag) {
        this.status = status;
        this.template = template;
        this.etag = etag;
    }
}
