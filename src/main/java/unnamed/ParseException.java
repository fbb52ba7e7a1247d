package unnamed;

/** Thrown when a service response can't be parsed. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
