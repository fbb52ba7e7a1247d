package unnamed;

public final class DefaultMessage extends GeneratedMessageBase
{
    private static final DefaultMessage DEFAULT_INSTANCE;
    
    static {
        GeneratedMessageBase.registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE = new DefaultMessage());
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return DefaultMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoAccessor(DefaultMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new DefaultMessage();
            }
            case 2: {
                final DefaultMessage instance = DefaultMessage.DEFAULT_INSTANCE;
                return new RawMessageInfo2(instance, "\u0004\0", null);
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
