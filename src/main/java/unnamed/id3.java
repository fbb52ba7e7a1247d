package unnamed;

/** A source that takes a success and a failure callback through b. */
public interface id3 {
    void b(Object onSuccess, Object onFailure);
}
