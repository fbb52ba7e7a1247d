/*
 * Message type whose dispatch answers numbered requests. Code 1 returns byte 1, code 3 builds
 * message info around the default instance, and code 4 gives a new empty message. Code 5 gives a
 * context adapter over the default, and code 6 the default itself. The static block creates the
 * default once when the class loads and registers it with GeneratedMessageBase2.
 */
package unnamed;

public final class ProtoMessage4 extends GeneratedMessageBase2 {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int bitField0;
    private ProtoSchema schema;
    private ProtoFieldInfo fieldInfo;

    // Operation codes are one-based; code 2 is not supported.
    @Override
    public final Object dispatch(int operation) {
        switch (operation) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] fields = {"", "", ""};
                ProtoMessage4 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", fields);
            case 4:
                return new ProtoMessage4();
            case 5:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any unlisted code, including 2, throws NullPointerException.
                throw null;
        }
    }

    static {
        ProtoMessage4 dis;
        dis = new ProtoMessage4();
        DEFAULT_INSTANCE = dis;
        GeneratedMessageBase2.registerDefaultInstance(ProtoMessage4.class, dis);
    }
}
