package unnamed;

/** The message info factory for generated message classes; kind 1 is the one that supports none. */
public final class GeneratedMessageInfoFactory implements MessageInfoFactory {
    public static final GeneratedMessageInfoFactory b = new GeneratedMessageInfoFactory((byte) 0);
    public final byte kind;

    public GeneratedMessageInfoFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        return kind == 0;
    }
}
