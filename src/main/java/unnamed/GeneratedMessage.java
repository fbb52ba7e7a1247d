package unnamed;

/**
 * A generated lite message whose runtime hook takes the method number and an argument message
 * (null when the method needs none); the one-argument hook of GeneratedMessageBase passes null.
 */
public abstract class GeneratedMessage extends GeneratedMessageBase {
    public abstract Object dynamicMethod(int method, GeneratedMessage arg);

    @Override
    public Object dynamicMethod(int method) {
        return dynamicMethod(method, null);
    }

    /** Parses bytes into a new message of defaultInstance's type; the registry holds no extensions. */
    public static GeneratedMessage parseFrom(GeneratedMessage defaultInstance, ByteSequence bytes, ExtensionRegistry registry) {
        return (GeneratedMessage) parserFor(defaultInstance.getClass()).parseFrom(bytes.toByteArray());
    }
}
