package unnamed;

import java.io.IOException;

/** Bytes that are no valid message. */
public final class MessageParseException extends IOException {
    public MessageParseException(String message) {
        super(message);
    }
}
