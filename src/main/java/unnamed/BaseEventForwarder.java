/*
 * Forwards each handled event to StatsWriter with the inherited key, the id resolved from which
 * and the value from values.
 */
package unnamed;

public final class BaseEventForwarder extends BaseEventHandler {
    public BaseEventForwarder() {}

    @Override
    public void handle(int which, InsetValues values) {
        StatsWriter.write(key, IdResolver.resolve(which), values.value());
    }

    public BaseEventForwarder(EventSource source) {
        super(source);
    }
}
