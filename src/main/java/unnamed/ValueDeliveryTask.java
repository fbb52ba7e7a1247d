/*
 * Runnable that passes the source's value to a callback, reading the value only when it runs.
 */
package unnamed;

public final class ValueDeliveryTask implements Runnable {
    public final byte kind;
    public final ValueCallback2 callback;
    public final ErrorInfo source;

    public ValueDeliveryTask(ValueCallback2 callback, ErrorInfo source ,byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        ErrorInfo source = this.source;
        ValueCallback2 callback = this.callback;
        // Both branches do the same thing, so every kind value delivers the value the same way.
        switch (kind) {
            case 0:
                callback.onValue(source.getValue());
                return;
            default:
                callback.onValue(source.getValue());
                return;
        }
    }
}
