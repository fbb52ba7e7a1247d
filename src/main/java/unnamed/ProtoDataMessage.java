/*
 * Message class whose schema and instances are served through dynamicMethod. Static initialisers
 * run in textual order, so DEFAULT_INSTANCE is built before the static block registers it.
 */
package unnamed;

public final class ProtoDataMessage extends GeneratedMessage2 {
    private static final ProtoDataMessage DEFAULT_INSTANCE = new ProtoDataMessage();
    private int tag = 0;
    private Object payload;
    private boolean initialized;
    private int flags;

    static {
        GeneratedMessage2.registerDefaultInstance(ProtoDataMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int operation) {
        // operation is one-based. 1 returns the byte 1, 3 the message info built from fieldInfo
        // and the default instance, 4 a new message, 5 a lazy value over the default, and 6 the
        // default itself. Any other value, including 2, reaches throw null, which throws
        // NullPointerException.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object fieldInfo[] = {
                        "",
                        "",
                        "",
                        "",
                        SchemaMessageA.class,
                        SchemaMessageB.class
                };
                ProtoDataMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", fieldInfo);
            case 3:
                return new ProtoDataMessage();
            case 4:
                return new ProtoLazyValue(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
