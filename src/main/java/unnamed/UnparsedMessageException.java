package unnamed;

/** A message that could not be parsed. */
public class UnparsedMessageException extends Exception {
    public UnparsedMessageException(String message) {
        super(message);
    }
}
