/*
 * Builder subclass that only passes its message to DraftProtoBuilder's constructor.
 */
package unnamed;

public final class PrefsMessage extends DraftProtoBuilder {
    public PrefsMessage(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
