/*
 * Builder type for a generated message that adds nothing beyond DraftProtoBuilder's constructor.
 */
package unnamed;

public final class ProtoWrapper extends DraftProtoBuilder {
    public ProtoWrapper(GeneratedMessage message) {
        super(message);
    }
}
