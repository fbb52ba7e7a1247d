/*
 * Generated message with a single int flags field and a default instance registered when the class
 * loads. dynamicMethod answers runtime requests by ordinal: 2 gives schema info, 3 a new instance
 * and 4 an accessor built on the default instance. Other ordinals give null.
 */
package unnamed;

public final class ProtoMessageB extends GeneratedMessage {
    private static final ProtoMessageB DEFAULT_INSTANCE;
    private int flags;

    public final int getFlags() {
        return this.flags;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage protoGeneratedMessage) {
        switch (BandUtils.toMethodOrdinal(i)) {
            case 2:
                Object[] objArr = new Object[1];
                objArr[0] = "";
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessageB();
            case 4:
                return new ProtoAccessor(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    /**
     * Returns the shared default instance itself rather than a new object, so every caller gets
     * the same one.
     */
    public static ProtoMessageB newInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessageB parseFrom(ByteSequence s, ExtensionRegistry extensionRegistryLite) {
        return (ProtoMessageB) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, s, extensionRegistryLite);
    }

    static {
        ProtoMessageB protoMessageB = new ProtoMessageB();
        DEFAULT_INSTANCE = protoMessageB;
        GeneratedMessage.registerDefaultInstance(ProtoMessageB.class, protoMessageB);
    }
}
