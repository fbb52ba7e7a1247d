/*
 * Protobuf-style message with no fields; a static block registers one shared default instance.
 * dispatchMethod subtracts 1: 1 yields byte 1, 3 the message info, 4 a new instance, 5 a
 * ContextAdapter, and 6 the default; 2 and any other value throw NullPointerException.
 */
package unnamed;

public final class ProtoBaseMessage extends GeneratedMessage2 {
    private static final ProtoBaseMessage DEFAULT_INSTANCE;
    static {
        ProtoBaseMessage instance = new ProtoBaseMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.registerDefaultInstance(ProtoBaseMessage.class, instance);
    }

    public static ProtoBaseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoBaseMessage();
            case 4:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
