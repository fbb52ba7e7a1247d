package unnamed;

/** The registry handed to message parsing; a is the shared empty one and b the same object. */
public final class MessageParseRegistry {
    public static final MessageParseRegistry a = new MessageParseRegistry();
    public static final Object b = a;
}
