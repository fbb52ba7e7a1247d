package unnamed;

/** The flag read before message parsing. */
public final class MessageParseFlag {
    public static int a;
}
