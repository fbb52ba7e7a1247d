/*
 * Builder created from a given default message instance, with no added behaviour.
 */
package unnamed;

public final class ProtoWrapper5 extends DraftProtoBuilder {
    public ProtoWrapper5(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}
