package unnamed;

public final class LiteMessage2 extends LiteMessageBase {
    private static final LiteMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private String name_ = "";

    static {
        LiteMessage2 liteMessage2 = new LiteMessage2();
        DEFAULT_INSTANCE = liteMessage2;
        LiteMessageBase.registerDefaultInstance(LiteMessage2.class, liteMessage2);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessageBase liteMessageBase) {
        int ordinal = BandUtils.ordinalOf(i);
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    return null;
                }
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            return new LiteMessage2();
        }
        return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
    }
}
