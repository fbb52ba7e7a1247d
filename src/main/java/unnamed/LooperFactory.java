package unnamed;

/**
 * The logger of background work and the tags its classes log under.
 */
public final class LooperFactory {
    private static final LooperFactory instance = new LooperFactory();

    private LooperFactory() {
    }

    public static LooperFactory get() {
        return instance;
    }

    public static String tagged(String name) {
        String tag = "WM-" + name;
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }
}
