/*
 * Contract for operations on one generated message type: creating instances, freezing them,
 * merging, checking initialization, parsing from bytes or a field reader, equality, serialized
 * size, writing and hashing. Each method takes the message as an argument instead of owning it.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    GeneratedMessageBase newInstance();

    void makeImmutable(Object obj);

    void mergeInto(Object obj, Object obj2);

    boolean isInitialized(Object message);

    void parseInto(Object message, byte[] data, int offset, int limit, ParseContext context);

    void mergeFrom(Object message, FieldReader reader, ExtensionContext extensions) throws IOException;

    boolean fieldsEqual(GeneratedMessageBase first, GeneratedMessageBase second);

    int sizeOf(GeneratedMessageBase message);

    void writeTo(Object message, EditorBridge writer) throws IOException;

    int hashOf(GeneratedMessageBase message);
}
