/*
 * Passes the given message straight to DraftProtoBuilder, adding nothing else.
 */
package unnamed;

public final class ProtoSourceFactory extends DraftProtoBuilder {
    public ProtoSourceFactory(final GeneratedMessageBase generatedMessage) {
        super(generatedMessage);
    }
}
