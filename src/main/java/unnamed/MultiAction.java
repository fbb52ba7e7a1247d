/*
 * A shared default action of the given kind (DefaultValues.defaultOptions).
 */
package unnamed;

public final class MultiAction {
    public final byte kind;

    public MultiAction(byte kind) {
        this.kind = kind;
    }
}
