/*
 * Final subclass of AbstractAdapter that declares no members of its own.
 */
package unnamed;

public final class DefaultAdapter extends AbstractAdapter {
}
