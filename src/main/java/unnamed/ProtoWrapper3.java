/*
 * Builder that hands the given message to DraftProtoBuilder unchanged.
 */
package unnamed;

public final class ProtoWrapper3 extends DraftProtoBuilder {
    public ProtoWrapper3(GeneratedMessage messagetype) {
        super(messagetype);
    }
}
