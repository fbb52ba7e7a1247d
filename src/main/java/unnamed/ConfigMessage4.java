/*
 * A message type with three int fields whose per-operation behaviour lives in dynamicMethod, keyed
 * by an operation number. A shared default instance is registered with the base class when the
 * class loads. The layout, builder and default-instance operations reuse it.
 */
package unnamed;

public final class ConfigMessage4 extends LiteMessage2 {
    private static final ConfigMessage4 DEFAULT_INSTANCE = new ConfigMessage4();
    // Field names are resolved by name from the message layout
    private int zzd;
    private int zze;
    private int zzf;

    static {
        LiteMessage2.registerDefaultInstance(ConfigMessage4.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Operations are shifted down by one: 1 returns the byte 1, 3 the layout, 4 a new empty
        // message, 5 a builder over the default, and 6 the default itself.
        int n = method - 1;
        if (n == 0) {
            return (byte) 1;
        }
        if (n == 2) {
            Object[] objArr = {"", "", LooperFactory.verifier, "", StateVerifier.instance};
            ConfigMessage4 defaultInstance = DEFAULT_INSTANCE;
            MessageLayout2 layout = new MessageLayout2(defaultInstance, "", objArr);
            return layout;
        }
        if (n == 3) {
            ConfigMessage4 message = new ConfigMessage4();
            return message;
        }
        if (n != 4) {
            if (n == 5) {
                ConfigMessage4 instance = DEFAULT_INSTANCE;
                return instance;
            }
            // Any other operation, including 2, ends in a NullPointerException from throw null.
            throw null;
        }
        ConfigMessage4 defaultInstance = DEFAULT_INSTANCE;
        ImmutableSubBuilder2 builder2 = new ImmutableSubBuilder2(defaultInstance);
        return builder2;
    }
}
