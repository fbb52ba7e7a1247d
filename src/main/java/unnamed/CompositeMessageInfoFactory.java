package unnamed;

/** Asks its factories in order; a message type is supported when one of them supports it. */
public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] a = new MessageInfoFactory[0];

    @Override
    public boolean isSupported(Class<?> messageType) {
        for (MessageInfoFactory factory : a) {
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
