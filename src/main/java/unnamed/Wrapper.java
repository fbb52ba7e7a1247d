/*
 * Subclass of StatusBuilder that only passes the host to its superclass constructor.
 */
package unnamed;

public final class Wrapper extends StatusBuilder {
    public Wrapper(ComponentHost host) { super(host); }
}
