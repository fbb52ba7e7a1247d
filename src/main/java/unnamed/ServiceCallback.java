package unnamed;

/** Callback handed to a remote media service. */
public class ServiceCallback {
}
