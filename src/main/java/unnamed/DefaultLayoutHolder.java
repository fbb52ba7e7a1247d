/*
 * A LayoutHolder subclass that declares no members of its own.
 */
package unnamed;

public final class DefaultLayoutHolder extends LayoutHolder {}
