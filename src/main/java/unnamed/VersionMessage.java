/*
 * Holds a message with three int fields whose setters each set a presence bit in bitField (1, 2
 * and 4) before storing the value. The static block registers the shared default instance, and
 * newBuilder derives builders from it. dynamicMethod maps its argument through
 * BandUtils.methodIndex and returns a RawMessageInfo2 for 2, a new instance for 3, a builder for 4
 * and null for anything else.
 */
package unnamed;

public final class VersionMessage extends GeneratedMessage {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    private static final VersionMessage DEFAULT_INSTANCE;
    private int bitField;
    private int first;
    private int second;
    private int third;

    static {
        VersionMessage defaultInstance = new VersionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(VersionMessage.class, defaultInstance);
    }

    public static VersionMessageBuilder newBuilder() {
        return (VersionMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage message) {
        int method = BandUtils.methodIndex(i);
        if (method != 2) {
            if (method == 3) {
                return new VersionMessage();
            }
            if (method != 4) {
                return null;
            }
            return new VersionMessageBuilder(DEFAULT_INSTANCE);
        }
        Object[] objects = {"", "", "", ""};
        VersionMessage defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo2(defaultInstance, "", objects);
    }

    public final void setFirst(int i) {
        this.bitField |= 1;
        this.first = i;
    }

    public final void setSecond(int i) {
        this.bitField |= 2;
        this.second = i;
    }

    public final void setThird(int i) {
        this.bitField |= 4;
        this.third = i;
    }
}
