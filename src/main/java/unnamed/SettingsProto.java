/*
 * Message type with no fields: the default instance is built and registered on load, and
 * dispatchMethod returns the framework objects for each operation code.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessage2 {
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();

    static {
        GeneratedMessage2.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int method) {
        // Codes are shifted down by one, so code 1 returns 1, code 3 the schema info, code 4 a new
        // instance, code 5 a builder and code 6 the default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema has no object array because the message has no fields.
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", null);
            case 3:
                return new SettingsProto();
            case 4:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other code throws a NullPointerException.
                throw null;
        }
    }
}
