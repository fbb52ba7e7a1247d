package unnamed;

public final class ProtoBaseMessage extends v85 {
    private static final ProtoBaseMessage DEFAULT_INSTANCE;
    static {
        ProtoBaseMessage instance = new ProtoBaseMessage();
        DEFAULT_INSTANCE = instance;
        v85.f(ProtoBaseMessage.class, instance);
    }

    public static ProtoBaseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object j(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new wu5(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoBaseMessage();
            case 4:
                return new hl4(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
