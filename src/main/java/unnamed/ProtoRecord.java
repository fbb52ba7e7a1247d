/*
 * A generated message with a flags int, a nested config, a name and a repeated list, plus a
 * default instance registered when the class loads. dynamicMethod is the single entry point for
 * creating instances, builders and field info.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessage {
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    private static final ProtoRecord DEFAULT_INSTANCE;
    private int bitField;
    private int flags;
    private ConfigMessage2 config;
    private String name = "";
    private ProtoList items = ProtoArrayList.EMPTY;

    static {
        ProtoRecord record = new ProtoRecord();
        DEFAULT_INSTANCE = record;
        GeneratedMessage.registerDefaultInstance(ProtoRecord.class, record);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
        // Index 3 gives a fresh instance, index 4 a builder based on the default instance, and
        // index 2 the message info. Any other index returns null.
        switch (BitUtils.methodIndex(methodToInvoke)) {
            case 3:
                return new ProtoRecord();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FieldDescriptors.INFO, "", ""});
            default:
                return null;
        }
    }
}
