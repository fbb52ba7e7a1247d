package unnamed;

/** Thrown when the service answers with an error. */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
