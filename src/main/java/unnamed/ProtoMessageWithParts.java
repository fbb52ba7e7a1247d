/*
 * Message type that registers one shared default instance with GeneratedMessage2 when the class
 * loads. runMethod maps i to results through i − 1: 1 gives byte 1, 3 a RawMessageInfo2, 4 a fresh
 * instance, 5 a ProtoLazyValue and 6 the default. Any other value, 2 included, reaches throw null,
 * which raises NullPointerException.
 */
package unnamed;

public final class ProtoMessageWithParts extends GeneratedMessage2 {
    private static final ProtoMessageWithParts DEFAULT_INSTANCE = new ProtoMessageWithParts();
    private SampleRateMessage payload;
    private int bitField0;
    private HeaderMessage header;

    static {
        GeneratedMessage2.registerDefault(ProtoMessageWithParts.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object runMethod(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = {"", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessageWithParts();
            case 4:
                return new ProtoLazyValue(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
