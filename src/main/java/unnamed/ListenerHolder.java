/*
 * Wraps one BackPressCallback as an EventCallback and exposes it as a final field.
 */
package unnamed;

public final class ListenerHolder implements EventCallback {
    public final BackPressCallback listener;

    public ListenerHolder(BackPressCallback listener) {
        this.listener = listener;
    }
}
