/*
 * Adds nothing of its own; all behaviour comes from ForwardingBase around the message.
 */
package unnamed;

public final class DelegateBridge extends ForwardingBase {

    public DelegateBridge(GeneratedMessageBase message) {
        super(message);
    }
}
