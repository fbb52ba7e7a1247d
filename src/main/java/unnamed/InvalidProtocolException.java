package unnamed;

import java.io.IOException;

/** Message bytes that break the wire format (a negative or overlong length). */
public final class InvalidProtocolException extends IOException {
    public InvalidProtocolException(String message) {
        super(message);
    }
}
