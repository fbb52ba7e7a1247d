package unnamed;

import java.util.ArrayList;

/** Builds a BatchMessage. */
public final class MessageBuilderImpl extends ForwardingBase {
    public MessageBuilderImpl(BatchMessage message) {
        super(message);
    }

    @Override
    protected Object copyOf(Object message) {
        return new BatchMessage(new ArrayList<>(((BatchMessage) message).entries));
    }
}
