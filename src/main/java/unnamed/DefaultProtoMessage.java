/*
 * Defines a generated-message class whose single shared default instance is created and registered
 * with GeneratedMessageBase when the class loads. dynamicMethod answers the runtime's numbered
 * requests by returning message info, a fresh instance, a builder, that default instance or a
 * parser.
 */
package unnamed;

public final class DefaultProtoMessage
extends GeneratedMessageBase {
    private static final DefaultProtoMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean flagSet;

    static {
        DefaultProtoMessage defaultProtoMessage;
        DEFAULT_INSTANCE = defaultProtoMessage = new DefaultProtoMessage();
        GeneratedMessageBase.registerDefaultInstance(DefaultProtoMessage.class, defaultProtoMessage);
    }

    public static DefaultProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int operation) {
        // The switch is on operation minus one, so operation 3 gives message info, 4 a new
        // instance, 5 a builder and 6 the default instance. Operation 7 falls through to the
        // parser, and any other value returns null.
        switch (operation - 1) {
            default: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{"", ""};
                DefaultProtoMessage defaultProtoMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultProtoMessage, "", objects);
            }
            case 3: {
                return new DefaultProtoMessage();
            }
            case 4: {
                return new DefaultBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: 
        }
        return GeneratedMessageBase.parserFor(DefaultProtoMessage.class);
    }
}
