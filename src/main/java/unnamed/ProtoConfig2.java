/*
 * Generated-style message with one optional Payload field. A shared default instance is registered
 * when the class loads and serves as the source of builders.
 */
package unnamed;

public final class ProtoConfig2 extends GeneratedMessage {
    private int bitField0_;

    private static final ProtoConfig2 DEFAULT_INSTANCE = new ProtoConfig2();

    private Payload payload_;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoConfig2.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int n, GeneratedMessage generatedMessage) {
        // Ordinal 2 yields message info, 3 a fresh instance and 4 a builder; any other value gives
        // null.
        int i = BandUtils.toOrdinal(n);
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    return null;
                }
                return new Builder(DEFAULT_INSTANCE);
            }
            return new ProtoConfig2();
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
    }

    public final void setPayload(Payload payload) {
        this.payload_ = payload;
        // Bit 0 records that payload has been set.
        this.bitField0_ |= 1;
    }
}
