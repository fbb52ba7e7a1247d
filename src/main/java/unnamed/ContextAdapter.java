/*
 * Wraps a generated message by passing it to the component wrapper base.
 */
package unnamed;

public final class ContextAdapter extends ComponentWrapper {
    public ContextAdapter(GeneratedMessage2 base) {
        super(base);
    }
}
