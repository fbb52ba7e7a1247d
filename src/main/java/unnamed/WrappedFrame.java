/*
 * Final DraftProtoBuilder whose only constructor hands the message to its superclass.
 */
package unnamed;

public final class WrappedFrame extends DraftProtoBuilder {

    public WrappedFrame(ProtoMessage message) {
        super(message);
    }
}
