/*
 * Adds nothing to DraftProtoBuilder; the constructor passes the message straight up.
 */
package unnamed;

public final class DefaultCallbackAdapter extends DraftProtoBuilder {

    public DefaultCallbackAdapter(GeneratedMessage message) {
        super(message);
    }
}
