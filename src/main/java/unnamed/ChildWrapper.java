/*
 * Passes its GeneratedMessage2 straight to the MessageWrapper constructor and adds nothing of its
 * own.
 */
package unnamed;

public final class ChildWrapper extends MessageWrapper {
    public ChildWrapper(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
