/*
 * Message class with a flags word and start and end times. When the class loads, it registers its
 * single default instance with GeneratedMessage2.
 */
package unnamed;

public final class RecordHeader extends GeneratedMessage2 {
    private static final RecordHeader defaultInstance;
    private int flags_;
    private long startTime_;
    private long endTime_;

    static {
        RecordHeader instance = new RecordHeader();
        defaultInstance = instance;
        GeneratedMessage2.registerDefaultInstance(RecordHeader.class, instance);
    }

    @Override // unnamed.GeneratedMessage2
    public final Object dispatchMethod(int methodToInvoke) {
        // Codes are shifted down by one. Code 1 returns byte 1, code 3 builds a RawMessageInfo2
        // around the default instance, code 4 a new instance, code 5 a ContextAdapter, and code 6
        // the shared default. Code 2 and any unknown code throw a NullPointerException through
        // throw null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"", "", ""};
                RecordHeader instance = defaultInstance;
                return new RawMessageInfo2(instance, "", objects);
            case 3:
                return new RecordHeader();
            case 4:
                return new ContextAdapter(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }
}
