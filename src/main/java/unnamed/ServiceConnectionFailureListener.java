package unnamed;

/** Told when connecting to a remote service failed. */
public interface ServiceConnectionFailureListener {
    void onRequest(ConnectionStatus status);
}
