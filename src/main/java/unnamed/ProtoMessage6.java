/*
 * Protobuf-style message with a nested config and a timeout that starts at 1000; its default
 * instance is registered when the class loads. dynamicMethod answers the runtime's requests by
 * code: message info for 2, a new empty message for 3, a builder for 4, and null for any other
 * code.
 */
package unnamed;

public final class ProtoMessage6 extends GeneratedMessage {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private static final ProtoMessage6 DEFAULT_INSTANCE = new ProtoMessage6();

    static {
        GeneratedMessage.registerDefaultInstance(ProtoMessage6.class, DEFAULT_INSTANCE);
    }

    private int bitField0;
    private NestedConfig config;
    private int timeoutMillis;

    public ProtoMessage6() {
        timeoutMillis = 1000;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg1) {
        switch (BandUtils.code(methodToInvoke)) {
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.MODE_VERIFIER, ""});
            case 3:
                return new ProtoMessage6();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
