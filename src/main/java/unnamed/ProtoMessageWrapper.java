/*
 * Forwarding wrapper that hands a generated message straight to ForwardingBase.
 */
package unnamed;

public final class ProtoMessageWrapper extends ForwardingBase {
    public ProtoMessageWrapper(GeneratedMessageBase protoMessage) {
        super(protoMessage);
    }
}
