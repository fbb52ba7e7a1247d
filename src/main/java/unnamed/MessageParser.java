package unnamed;

/**
 * Parses the bytes of one generated message type into a new, immutable message through the schema
 * registered for that type.
 */
public final class MessageParser {
    public final Class<? extends GeneratedMessageBase> type;

    public MessageParser(Class<? extends GeneratedMessageBase> type) {
        this.type = type;
    }

    public GeneratedMessageBase parseFrom(byte[] data) {
        MessageSchema schema = GeneratedMessageBase.schemaFor(type);
        GeneratedMessageBase message = schema.newInstance();
        schema.parseInto(message, data, 0, data.length, new ParseContext(ExtensionContext.EMPTY));
        schema.makeImmutable(message);
        return message;
    }
}
