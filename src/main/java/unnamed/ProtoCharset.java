package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of proto strings, a. */
public final class ProtoCharset {
    public static final Charset a = StandardCharsets.UTF_8;
}
