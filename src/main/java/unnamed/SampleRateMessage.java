/*
 * Registers a shared default instance at class load. dispatchMethod switches on i − 1: byte 1 for
 * i = 1, a RawMessageInfo2 with null objects for 3, a new instance for 4, a ContextAdapter for 5
 * and the default for 6. Any other value throws NullPointerException.
 */
package unnamed;

public final class SampleRateMessage extends GeneratedMessage2 {
    private static final SampleRateMessage DEFAULT_INSTANCE = new SampleRateMessage();

    static {
        GeneratedMessage2.registerDefaultInstance(SampleRateMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", null);
            case 3:
                return new SampleRateMessage();
            case 4:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
