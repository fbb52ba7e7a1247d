/*
 * Adds nothing to DraftProtoBuilder; its constructor only passes the message through.
 */
package unnamed;

public final class DelegatingLayoutManager extends DraftProtoBuilder {
    public DelegatingLayoutManager(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
