package unnamed;

/** A frame's data could not be parsed. */
public class FrameParseException extends Exception {
    public FrameParseException(String message) {
        super(message);
    }
}
