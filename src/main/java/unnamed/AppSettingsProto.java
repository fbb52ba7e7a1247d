/*
 * Message type with no public accessors: the static block creates and registers the shared default
 * instance, and dispatchMethod returns the framework objects for each operation code.
 */
package unnamed;

public final class AppSettingsProto extends GeneratedMessage2 {
    private static final AppSettingsProto DEFAULT_INSTANCE;
    private int bitField0;
    private String title = "";
    private String subtitle = "";
    private ProtoMessage firstSetting;
    private SettingEntry secondSetting;

    static {
        AppSettingsProto defaultInstance = new AppSettingsProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(AppSettingsProto.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int method) {
        // Codes are shifted down by one, so code 1 returns the initialized marker 1, code 3 the
        // schema info, code 4 a new instance, code 5 a builder and code 6 the default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new AppSettingsProto();
            case 4:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Code 2 and any unlisted code end here, and throwing null raises a
                // NullPointerException.
                throw null;
        }
    }
}
