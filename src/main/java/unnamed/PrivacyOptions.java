/*
 * A generated message type with one boolean and one int field; each setter also marks its field as
 * present in bitField. The static block creates the shared default instance and registers it with
 * GeneratedMessage. newBuilder and dynamicMethod both start from that instance.
 */
package unnamed;

public final class PrivacyOptions extends GeneratedMessage {
    private static final PrivacyOptions DEFAULT_INSTANCE;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    private boolean enabled;
    /**
     * Bit 1 is set by setEnabled and bit 2 by setLevel; neither is ever cleared here.
     */
    private int bitField;
    private int level;

    static {
        PrivacyOptions privacyOptions = new PrivacyOptions();
        DEFAULT_INSTANCE = privacyOptions;
        GeneratedMessage.registerDefaultInstance(PrivacyOptions.class, privacyOptions);
    }

    public static PrivacyOptionsBuilder newBuilder() {
        return (PrivacyOptionsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.bitField |= 1;
        this.enabled = enabled;
    }

    public final void setLevel(int level) {
        this.bitField |= 2;
        this.level = level;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage message) {
        // Ordinal 2 returns schema info built around the default instance, 3 a new empty message
        // and 4 a builder seeded with the default; any other ordinal gets null.
        int index = BandUtils.methodOrdinal(method);
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    return null;
                }
                return new PrivacyOptionsBuilder(DEFAULT_INSTANCE);
            }
            return new PrivacyOptions();
        }
        Object[] objArr = {"", "", ""};
        PrivacyOptions privacyOptions = DEFAULT_INSTANCE;
        RawMessageInfo2 schemaInfo = new RawMessageInfo2(privacyOptions, "", objArr);
        return schemaInfo;
    }
}
