package unnamed;

import java.io.IOException;

/** Thrown when bytes are not a valid serialized message. */
public final class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
