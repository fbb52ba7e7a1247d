package unnamed;

/** A failed network request; the subclasses tell which kind of failure it was. */
public class RequestFailure extends Exception {
    public RequestFailure() {
    }

    public RequestFailure(Throwable cause) {
        super(cause);
    }
}
