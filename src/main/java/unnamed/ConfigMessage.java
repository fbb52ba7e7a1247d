/*
 * Generated-message class whose dynamicMethod answers requests by code: 1 gives the byte 1, 3
 * message info, 4 a new instance, 5 a builder and 6 the shared default. The static block creates
 * that default and registers it under ConfigMessage.class.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage2 {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private FirstValue firstField;
    private SecondValue secondField;
    private ThirdValue thirdField;

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Unlisted codes, including 2, end in a NullPointerException from throw null.
                throw null;
        }
    }

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        GeneratedMessage2.registerDefaultInstance(ConfigMessage.class, configMessage);
    }
}
