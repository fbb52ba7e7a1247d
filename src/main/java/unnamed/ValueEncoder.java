package unnamed;

import java.io.IOException;

/** Encodes one value (first argument) through an encoder context (second argument, a FieldWriter). */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
