/*
 * Lite message with a registered shared default instance, a list of SettingsEntry items, a string
 * and a boolean. dynamicMethod returns a different object for each code: a byte 1, message info, a
 * new instance, a builder or the default instance.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int zzd;
    private boolean zzg;
    private ProtoList zze = ProtoLists.EMPTY;
    private String zzf = "";

    static {
        LiteMessage.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    public static ProtoSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setEnabled(ProtoSettings protoSettings, boolean z) {
        // Sets bit value 2 in zzd together with storing the flag.
        protoSettings.zzd |= 2;
        protoSettings.zzg = z;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The handled codes are 1, 3, 4, 5 and 6; code 2 and any other code throw a
        // NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", SettingsEntry.class, "", ""};
                ProtoSettings protoSettings = DEFAULT_INSTANCE;
                return new MessageInfoHolder(protoSettings, "", objArr);
            case 3:
                return new ProtoSettings();
            case 4:
                return new ProtoSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
