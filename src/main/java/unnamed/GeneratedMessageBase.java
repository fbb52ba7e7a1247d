package unnamed;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite messages: each class registers its default instance, and
 * dynamicMethod answers the runtime's requests by number (3 message info, 4 new instance,
 * 5 builder, 6 default instance). Sizing and writing go through the message's schema, which is
 * the one passed in or the one registered for the class.
 */
public abstract class GeneratedMessageBase extends LiteMessage {
    private static final ConcurrentHashMap<Class<?>, GeneratedMessageBase> defaultInstances = new ConcurrentHashMap<>();
    /** Schemas by message class, as the runtime registers them when it builds one. */
    public static final ConcurrentHashMap<Class<?>, MessageSchema> schemas = new ConcurrentHashMap<>();

    /** Fields read that this message's schema does not know; EMPTY until one is stored. */
    public UnknownFieldSet2 unknownFields = UnknownFieldSet2.EMPTY;

    public abstract Object dynamicMethod(int methodToInvoke);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageBase instance) {
        defaultInstances.put(type, instance);
    }

    /** The registered default instance, loading the class first when it has not registered yet. */
    public static <T extends GeneratedMessageBase> T getDefaultInstanceOf(Class<T> type) {
        GeneratedMessageBase instance = defaultInstances.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = defaultInstances.get(type);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance registered for " + type.getName());
        }
        return type.cast(instance);
    }

    public static <T extends GeneratedMessageBase> T defaultInstanceOf(Class<T> type) {
        return getDefaultInstanceOf(type);
    }

    /** The parser of a message type (runtime request 7). */
    public static MessageParser parserFor(Class<? extends GeneratedMessageBase> type) {
        return new MessageParser(type);
    }

    /** A new builder of this message's type (runtime request 5). */
    public final Object createBuilder() {
        return dynamicMethod(5);
    }

    public static MessageSchema schemaFor(Class<?> type) {
        MessageSchema schema = schemas.get(type);
        if (schema == null) {
            throw new IllegalStateException("No schema registered for " + type.getName());
        }
        return schema;
    }

    @Override
    public int getSerializedSize(MessageSchema schema) {
        return (schema != null ? schema : schemaFor(getClass())).sizeOf(this);
    }

    /** Writes the message's fields through the schema's writer onto output. */
    public void writeTo(ProtoOutputStream output) throws IOException {
        schemaFor(getClass()).writeTo(this, new EditorBridge(output));
    }
}
