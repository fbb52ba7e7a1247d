package unnamed;

/** A connection to a bound service: the client that binds it and the service proxy once connected, guarded by lock. */
public final class BinderConnection {
    public final Object lock = new Object();
    public NamedBinderProxy service;
    public Object client;

    public void disconnect() {
        synchronized (lock) {
            service = null;
            client = null;
            lock.notifyAll();
        }
    }
}
