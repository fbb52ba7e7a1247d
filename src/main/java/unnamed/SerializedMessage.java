package unnamed;

public final class SerializedMessage extends GeneratedMessage2 {
    private static final SerializedMessage DEFAULT_INSTANCE;

    @Override
    public final Object dispatchMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "\u0004\0", null);
            case 3:
                return new SerializedMessage();
            case 4:
                return new ContextAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        SerializedMessage defaultInstance = new SerializedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(SerializedMessage.class, defaultInstance);
    }
}
