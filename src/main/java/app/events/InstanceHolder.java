package app.events;

/** Holds one ready-made instance (the application context of the transport backends). */
public final class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }
}
