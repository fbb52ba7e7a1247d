package unnamed;

public final class DefaultMessage extends LiteMessage
{
    private static final DefaultMessage DEFAULT_INSTANCE;
    
    static {
        LiteMessage.registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE = new DefaultMessage());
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
                return new ContextAdapter(DefaultMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new DefaultMessage();
            }
            case 2: {
                final DefaultMessage instance = DefaultMessage.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(instance, "\u0004\0", null);
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
