package unnamed;

/** Told when a connection to a bound service comes up or is suspended. */
public interface ServiceConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}
