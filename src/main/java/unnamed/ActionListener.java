/*
 * A shared object told apart by kind; Constants, ComponentBuilder, DelegatingHandler and
 * TaskRunnable6 hold one.
 */
package unnamed;

public final class ActionListener {
    public final byte kind;

    public ActionListener(byte kind) {
        this.kind = kind;
    }
}
