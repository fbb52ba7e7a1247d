package unnamed;

import java.io.ByteArrayOutputStream;

/** Collects bytes; c gives them as an ox5. */
public final class ByteStringCollector extends ByteArrayOutputStream {
    public ox5 c() {
        return new ox5(toByteArray());
    }
}
