/*
 * Message type with title and description strings; its one registered default instance backs the
 * generic dynamicMethod dispatch.
 */
package unnamed;

public final class LiteInfo extends GeneratedMessageBase {
    private static final LiteInfo DEFAULT_INSTANCE;
    private int bitField0_;
    private String title_ = "";
    private String description_ = "";

    static {
        LiteInfo liteInfo = new LiteInfo();
        DEFAULT_INSTANCE = liteInfo;
        GeneratedMessageBase.registerDefaultInstance(LiteInfo.class, liteInfo);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one before dispatch. 3 gives the message info, 4 a new
        // instance, 5 a builder over the default, 6 the default itself and 7 the parser; any other
        // value returns null.
        int method = i - 1;
        if (method != 2) {
            if (method != 3) {
                if (method != 4) {
                    if (method != 5) {
                        if (method != 6) {
                            return null;
                        }
                        return GeneratedMessageBase.parserFor(LiteInfo.class);
                    }
                    return DEFAULT_INSTANCE;
                }
                return new LiteBuilder(DEFAULT_INSTANCE);
            }
            return new LiteInfo();
        }
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }

    public final String getTitle() {
        return this.title_;
    }
}
