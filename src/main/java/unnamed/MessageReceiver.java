package unnamed;

/** A listener told of each new message payload. */
public interface MessageReceiver {
    void receive(MessagePayload payload);
}
