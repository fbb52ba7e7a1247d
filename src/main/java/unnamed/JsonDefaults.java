package unnamed;

/** The shared defaults object read before writing JSON. */
public final class JsonDefaults {
    public static final JsonDefaults INSTANCE = new JsonDefaults();
}
