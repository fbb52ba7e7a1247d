package unnamed;

/** A source that takes a success and a failure callback through b. */
public interface SuccessFailureSource {
    void b(Object onSuccess, Object onFailure);
}
