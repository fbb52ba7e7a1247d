/*
 * Message type with two config sub-messages and a presence bit field. Its single default instance
 * is created and registered through vg6.k when the class loads. f answers the message runtime's
 * requests for that instance, a new instance or a builder.
 */
package unnamed;

public final class ProtoMessage extends vg6 {

    private static final ProtoMessage DEFAULT_INSTANCE;
    private PrimaryConfig primaryConfig;
    private SecondaryConfig secondaryConfig;
    private int bitField0;

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        vg6.k(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches the message runtime's per-type operations by index.
    @Override
    public final Object f(final int n) {
        // Index n maps to n - 1: 1 returns byte 1, 3 a ti6 over the default instance, 4 a new
        // instance, 5 a ContextAdapter, and 6 the default. 2 and anything else throw a
        // NullPointerException.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] array = {"", "", ""};
                final ProtoMessage default_INSTANCE = ProtoMessage.DEFAULT_INSTANCE;
                return new ti6(default_INSTANCE, "", array);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 4: {
                return new ContextAdapter(ProtoMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
