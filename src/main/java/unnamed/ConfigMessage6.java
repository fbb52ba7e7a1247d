/*
 * Holds a message with four nested sub-messages, a label string and a list of string items; each
 * static setter records presence by setting its own bit in bitField. The static block creates the
 * shared default instance and registers it with vg6, and newBuilder derives builders from that
 * instance. f subtracts one from its argument and dispatches on the result: the byte 1 for 0, a
 * ti6 built from the default instance for 2, a new instance for 3, a builder for 4 and the default
 * instance for 5.
 */
package unnamed;

public final class ConfigMessage6 extends vg6 {
    private static final ConfigMessage6 DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 header, 2 label, 4 footer, 8 details, 16 settings; items has no bit.
     */
    private int bitField;
    private DetailsMessage details;
    private HeaderMessage header;
    private FooterMessage footer;
    private SettingsMessage settings;
    private String label = "";
    private fh6 items = si6.x;

    static {
        ConfigMessage6 defaultInstance = new ConfigMessage6();
        DEFAULT_INSTANCE = defaultInstance;
        vg6.k(ConfigMessage6.class, defaultInstance);
    }

    public static ConfigMessage6Builder newBuilder() {
        return (ConfigMessage6Builder) DEFAULT_INSTANCE.g();
    }

    @Override
    public final Object f(int i) {
        int method = i - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method == 2) {
            Object[] objects = {"", "", "", "", "", "", ""};
            ConfigMessage6 defaultInstance = DEFAULT_INSTANCE;
            return new ti6(defaultInstance, "", objects);
        } else if (method == 3) {
            return new ConfigMessage6();
        } else {
            if (method == 4) {
                return new ConfigMessage6Builder(DEFAULT_INSTANCE);
            }
            if (method != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static void addItem(ConfigMessage6 configMessage6, String str) {
        // Throws NullPointerException for a null str before the list is touched, so no null can
        // enter items.
        str.getClass();
        fh6 protobufList = configMessage6.items;
        // Replace an immutable list with a mutable copy of double capacity
        if (!((kf6) protobufList).t) {
            int size = protobufList.size();
            protobufList = protobufList.a(size + size);
            configMessage6.items = protobufList;
        }
        // Appends to whichever list items now holds, so the element lands in the mutable copy when
        // one was just made.
        protobufList.add(str);
    }

    public static void setLabel(ConfigMessage6 configMessage6, String str) {
        configMessage6.bitField |= 2;
        configMessage6.label = str;
    }

    public static void setSettings(ConfigMessage6 configMessage6, SettingsMessage settings) {
        configMessage6.settings = settings;
        configMessage6.bitField |= 16;
    }

    public static void setDetails(ConfigMessage6 configMessage6, DetailsMessage details) {
        configMessage6.details = details;
        configMessage6.bitField |= 8;
    }

    public static void setHeader(ConfigMessage6 configMessage6, HeaderMessage header) {
        configMessage6.header = header;
        configMessage6.bitField |= 1;
    }

    public static void setFooter(ConfigMessage6 configMessage6, FooterMessage footer) {
        configMessage6.footer = footer;
        configMessage6.bitField |= 4;
    }
}
