/*
 * Message with a timestamp and a text field; its single default instance is created and registered
 * with the base class when the class loads.
 */
package unnamed;

public final class ProtoConfig3 extends GeneratedMessageBase {
    private static final ProtoConfig3 DEFAULT_INSTANCE;
    private int bitField;
    private long timestamp;
    private String text = "";

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoConfig3();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    if (i2 != 6) {
                        return null;
                    }
                    return GeneratedMessageBase.parserFor(ProtoConfig3.class);
                }
                return DEFAULT_INSTANCE;
            }
            return new DelegateBridge(DEFAULT_INSTANCE);
        }
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }

    static {
        ProtoConfig3 protoConfig3 = new ProtoConfig3();
        DEFAULT_INSTANCE = protoConfig3;
        GeneratedMessageBase.registerDefaultInstance(ProtoConfig3.class, protoConfig3);
    }

    public static ProtoConfig3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getText() {
        return this.text;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
