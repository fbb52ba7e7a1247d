/*
 * Lite protobuf message with a bit field, a deadline defaulting to -1 and a poll interval
 * defaulting to 1000 ms. Its default instance is registered when the class loads, and
 * dynamicMethod answers the runtime's requests for schema info, new instances and an accessor.
 */
package unnamed;

public final class ProtoSettings2 extends LiteProtoMessage {
    private static final ProtoSettings2 DEFAULT_INSTANCE;
    private int bitField;
    private long deadlineMillis = -1;
    private int pollIntervalMillis = 1000;

    static {
        ProtoSettings2 instance = new ProtoSettings2();
        DEFAULT_INSTANCE = instance;
        LiteProtoMessage.registerDefaultInstance(ProtoSettings2.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, LiteProtoMessage arg) {
        // Index 2 returns schema info, 3 a fresh empty message and 4 an accessor bound to the
        // default instance; every other index gets null.
        switch (BandUtils.methodIndex(method)) {
            case 2:
                Object[] objects = {"", "", "", FieldDescriptors.ENUM_VERIFIER};
                ProtoSettings2 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new ProtoSettings2();
            case 4:
                return new ProtoAccessor(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
