/*
 * Adapts ProtoMessage to the MessageParser interface through one shared stateless instance,
 * writing messages to an OutputWriter and reading them from a file stream.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

public final class ProtoMessageSerializer implements MessageParser {

    public static final ProtoMessageSerializer INSTANCE = new ProtoMessageSerializer();
    public static final ProtoMessage defaultInstance = ProtoMessage.getDefaultInstance();

    @Override
    public final Object getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final void writeTo(Object obj, OutputWriter output)
            throws IOException {
        ((ProtoMessage) obj).writeTo(output);
    }

    @Override
    public final Object parseFrom(FileInputStream input) {
        try {
            return ProtoMessage.parseFrom(input);
        } catch (Exception e) {
            throw new RuntimeException("Cannot read stored message", e);
        }
    }
}
