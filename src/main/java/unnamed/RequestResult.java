package unnamed;

/** The result a RequestState holds once a request finished. */
public final class RequestResult {
}
