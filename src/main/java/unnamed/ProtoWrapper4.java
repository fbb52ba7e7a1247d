/*
 * Builder type that only hands the given message to its base class.
 */
package unnamed;

public final class ProtoWrapper4 extends DraftProtoBuilder {
    public ProtoWrapper4(GeneratedMessage message) {
        super(message);
    }
}
