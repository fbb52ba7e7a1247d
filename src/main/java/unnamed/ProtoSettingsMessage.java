/*
 * Message with one int and two boolean fields, registered with one shared default instance in a
 * static block. dispatchMethod subtracts 1: 1 yields byte 1, 3 a RawMessageInfo2 with a
 * three-entry object array, 4 a new instance, 5 a ContextAdapter, and 6 the default; other values
 * throw.
 */
package unnamed;

public final class ProtoSettingsMessage extends GeneratedMessage2 {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    // read reflectively by the message schema
    private int zzd;
    private boolean zze;
    private boolean zzf;

    static {
        ProtoSettingsMessage instance = new ProtoSettingsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.registerDefaultInstance(ProtoSettingsMessage.class, instance);
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectInfoFields = new Object[]{"", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objectInfoFields);
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
