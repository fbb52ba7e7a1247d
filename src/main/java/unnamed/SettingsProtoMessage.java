/*
 * Holds two enum-coded ints, kind and status, with a presence bitfield. The class registers its
 * default instance with the base class when it loads.
 */
package unnamed;

public final class SettingsProtoMessage extends vg6 {
    private static final SettingsProtoMessage DEFAULT_INSTANCE = new SettingsProtoMessage();

    private int bitField0;
    private int kind;
    private int status;

    static {
        vg6.k(SettingsProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object f(final int n) {
        // The cases are n minus one. n 1 yields byte 1, 3 a descriptor with both enum verifiers, 4
        // a new message, 5 a builder and 6 the default instance. Any other n reaches throw null,
        // which raises NullPointerException.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = {"", "", SettingsEnumVerifiers.kindVerifier, "", SettingsEnumVerifiers.statusVerifier};
                return new ti6(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SettingsProtoMessage();
            }
            case 4: {
                return new SettingsProtoBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
