/*
 * Message type with a single name string and a registered default instance.
 */
package unnamed;

public final class LiteMessage2 extends GeneratedMessage {
    private static final LiteMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private String name_ = "";

    static {
        LiteMessage2 liteMessage2 = new LiteMessage2();
        DEFAULT_INSTANCE = liteMessage2;
        GeneratedMessage.registerDefaultInstance(LiteMessage2.class, liteMessage2);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage liteMessageBase) {
        // Dispatch uses BandUtils.ordinalOf of the argument. Ordinal 2 gives the message info, 3 a
        // new instance, 4 a DelegateBridge over the default, and anything else null; the second
        // parameter is not used.
        int ordinal = BandUtils.ordinalOf(i);
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    return null;
                }
                return new DelegateBridge(DEFAULT_INSTANCE);
            }
            return new LiteMessage2();
        }
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
    }
}
