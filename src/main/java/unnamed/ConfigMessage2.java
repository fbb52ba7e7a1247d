/*
 * A message type with three int fields and one shared default instance, which is registered with
 * LiteMessage when the class loads. invokeOperation maps the normalized operation code 2 to a
 * MessageLayout of the default, 3 to a fresh instance, 4 to a ProtoAccessor over the default, and
 * any other code to null.
 */
package unnamed;

public final class ConfigMessage2 extends LiteMessage {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private int mode;
    private int count;
    private int flags;

    static {
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(ConfigMessage2.class, instance);
    }

    @Override
    public final Object invokeOperation(int i, LiteMessage message) {
        // The cases below compare against the normalized code, not the raw argument.
        int operation = BandUtils.normalize(i);
        if (operation != 2) {
            if (operation != 3) {
                if (operation != 4) {
                    return null;
                }
                return new ProtoAccessor(DEFAULT_INSTANCE);
            }
            return new ConfigMessage2();
        }
        return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
