package unnamed;

/** A message handed to MessageReceiver listeners. */
public final class MessagePayload {
}
