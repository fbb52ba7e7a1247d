/*
 * Protobuf-lite style message holding an optional SettingsMessage. A shared default instance is
 * registered at class load and backs builders, parsing and the dynamic dispatch, and setSettings
 * records presence in bit 1 of bitField.
 */
package unnamed;

public final class ConfigMessage3 extends GeneratedMessage {
    private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();
    private int bitField;
    private SettingsMessage settings;
    private int reserved_;

    static {
        GeneratedMessage.registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage3Builder newBuilder() {
        return (ConfigMessage3Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final SettingsMessage getSettings() {
        SettingsMessage settingsMessage = this.settings;
        // An unset field reads as the SettingsMessage default instance rather than null.
        return settingsMessage == null ? SettingsMessage.getDefaultInstance() : settingsMessage;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // The ordinal picks the operation: 2 returns the message info, 3 a fresh empty message and
        // 4 a builder on the default instance; any other ordinal returns null.
        int index = BandUtils.ordinalOf(i);
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    return null;
                }
                return new ConfigMessage3Builder(DEFAULT_INSTANCE);
            }
            return new ConfigMessage3();
        }
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }

    public static ConfigMessage3 parseFrom(ByteSequence byteSequence, ExtensionLookup extensionLookup) {
        return (ConfigMessage3) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, byteSequence, extensionLookup);
    }

    public final void setSettings(SettingsMessage settingsMessage) {
        this.settings = settingsMessage;
        this.bitField |= 1;
    }
}
