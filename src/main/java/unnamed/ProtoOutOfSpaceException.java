package unnamed;

import java.io.IOException;

/** The proto encoder ran out of buffer space. */
public class ProtoOutOfSpaceException extends IOException {
    public ProtoOutOfSpaceException(Throwable cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }
}
